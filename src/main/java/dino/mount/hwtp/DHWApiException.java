/*
 * Checked exception that carries an HWAPIError, which callers read through getHWAPIError.
 */
package dino.mount.hwtp;

import com.lormenix.hwapi.HWAPIError;

/**
 * wraps HW-API Exceptions
 */
public class DHWApiException extends Exception{

    private HWAPIError error_;

    /**
     * No message is passed to Exception, so getMessage returns null; the details live only in the
     * wrapped error.
     */
    public DHWApiException(HWAPIError error){
        error_ = error;
    }

    public HWAPIError getHWAPIError(){
        return error_;
    }
}
