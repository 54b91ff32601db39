/*
 * Cuts a horizontal image strip into a given number of equal-width images placed side by side,
 * using crop filters over the strip's image source. The one-argument form first waits for the
 * strip to load so that it can read the real width and height.
 */
package dino.awt.image;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;

/**
 * This class stripes an image into pieces, using specified values.
 */
public class DImageStriper {
    private Image imageStrip_;

    public DImageStriper(Image imageStrip) {
        imageStrip_ = imageStrip;
    }

    /**
     * Getting the images from the strip.
     */
    public Image[] getImages(int cols, int width, int height) {
        if (imageStrip_ == null) {
            return null;
        }
        if (cols <= 0) {
            return null;
        }
        // Integer division drops any remainder: a width of 100 with 3 columns gives crops 33 wide
        // at x 0, 33 and 66, so the last pixel column is never used.
        int w = width/cols;
        Image[] images = new Image[cols];
        for (int i=0; i<cols; i++) {
            CropImageFilter img_filter = new CropImageFilter(w*i, 0, w, height);
            Image filtered_image = Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(imageStrip_.getSource(), img_filter));
            images[i] = filtered_image;
        }
        return images;
    }

    /**
     * Getting the images from the strip.
     */
    public Image[] getImages(int cols) {
        if (imageStrip_ == null) {
            return null;
        }
	// Waiting first lets getWidth and getHeight return real sizes instead of -1; a size that is
	// still unknown gives null.
	DImageObserver.waitForImage(true, imageStrip_);
	int width = imageStrip_.getWidth(null);
	int height = imageStrip_.getHeight(null);
	if (width <= 0 || height <= 0) {
	    return null;
	}
	return getImages(cols, width, height);
    }
}
