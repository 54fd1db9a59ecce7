/*
 * Holds the result of one sound or beacon authentication as public fields set once in the
 * constructor. ExplicitCheckInExecutor first looks at error. Only when error is null does it send
 * bscode, mediacode, phonecode, servicecode and ccode, in that order, as check_in's a_code1 to
 * a_code5.
 */
package com.lv.imanara.module.stamp;

/**
 * What a sound (DSD) or BLE beacon detection authenticated: the codes it carried, and the error
 * when it failed.
 */
public class AirStampAuthResult {
    public final String bscode;
    public final String mediacode;
    public final String phonecode;
    public final String servicecode;
    /**
     * msec and step are carried along but are not part of the check-in codes.
     */
    public final String msec;
    public final String step;
    public final String ccode;
    public final String clerkcode;
    public final String keyf;
    public final String param;
    public final String requrl;
    public final String url;
    public final String encurl;
    /**
     * Non-null means the authentication failed, and the code fields are then ignored.
     */
    public final Exception error;

    public AirStampAuthResult(String bscode, String mediacode, String phonecode, String servicecode, String msec,
                              String step, String ccode, String clerkcode, String keyf, String param, String requrl,
                              String url, String encurl, Exception error) {
        this.bscode = bscode;
        this.mediacode = mediacode;
        this.phonecode = phonecode;
        this.servicecode = servicecode;
        this.msec = msec;
        this.step = step;
        this.ccode = ccode;
        this.clerkcode = clerkcode;
        this.keyf = keyf;
        this.param = param;
        this.requrl = requrl;
        this.url = url;
        this.encurl = encurl;
        this.error = error;
    }
}
