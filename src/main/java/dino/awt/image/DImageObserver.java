/*
 * Blocks the caller until AWT image loading reports a result for one image. waitForImage asks the
 * toolkit for the image status and starts loading if needed. It then waits on this object's
 * monitor until imageUpdate, called with new loading flags, decides and calls notify. With the
 * wait flag off, the first size or partial-pixel report is enough; with it on, only a finished
 * image or frame counts. The returned foundImage_ tells whether usable image data was reported.
 */
package dino.awt.image;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

/**
 * This class makes sure all images are loaded before
 * we start drawing them on the screen.
 */
public class DImageObserver implements ImageObserver {
    /**
     * Shared counter; each new instance copies the next value into count_.
     */
    private static int count = 1000;
    private int count_;
    /**
     * Set to true before each check; imageUpdate sets it to false once it reaches a decision, and
     * waitForImage waits only while it stays true.
     */
    boolean reallyWait_ = true;
    boolean waitForImage_;
    boolean foundImage_;
    Toolkit toolkit_;

    public DImageObserver(boolean wait) {
        waitForImage_ = wait;
        toolkit_ = Toolkit.getDefaultToolkit();
        foundImage_ = false;
        count_ = count++;
    }

    public DImageObserver() {
        waitForImage_ = false;
        toolkit_ = Toolkit.getDefaultToolkit();
        foundImage_ = false;
        count_ = count++;
    }

    /**
     * convenience method that makes the ask and wait easier.
     */
    public static boolean waitForImage(boolean wait, Image img) {
	DImageObserver observer = new DImageObserver(wait);
        return observer.waitForImage(img);
    }

    public synchronized boolean imageUpdate(Image img, int flags, 
					    int x, int y, 
					    int w, int h) {

        // A failed or aborted load reports no image, and returning false stops further updates for
        // this observer.
        if ((flags & (ERROR | ABORT)) != 0) {
            foundImage_ = false;
            reallyWait_ = false;
            notify();
            return false;
        } else if ((flags & (ALLBITS | FRAMEBITS)) != 0) {
            foundImage_ = true;
            reallyWait_ = false;
            notify();
            return false;
        } else if ((flags & (WIDTH | HEIGHT | PROPERTIES | SOMEBITS | FRAMEBITS)) != 0) {
            if (waitForImage_) {
                foundImage_ = true;
                reallyWait_ = false;
                return true; // keep going
            } else {
                foundImage_ = true;
                reallyWait_ = false;
                notify();
                return false;
            }
        }
        return true; // keep going
    }

    public synchronized boolean waitForImage(Image img) {
        try {
            reallyWait_ = true;
            // Sizes of -1 ask for the image at its own size; a result of 0 means nothing is known
            // yet, so loading is started.
            int flags = toolkit_.checkImage(img, -1, -1, this);
            if (flags == 0) {
                toolkit_.prepareImage(img, -1, -1, this);
            } else if ((reallyWait_ = imageUpdate(img, flags,
                                                  99, 99, 99, 99))) {
                toolkit_.prepareImage(img, -1, -1, this);
            }
            if (reallyWait_) {
                // wait releases the monitor, which lets the synchronized imageUpdate run on the
                // loader thread and call notify. An interrupt simply returns the current result.
                wait();
            }
        } catch (InterruptedException ex) {
            /* don't know when this would be interrupted */
        }
        return foundImage_;
    }
}
