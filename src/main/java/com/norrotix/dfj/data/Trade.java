package com.norrotix.dfj.data;

import com.norrotix.ads.ResultCode;

/**
 * A purchase and its outcome.
 */
public class Trade {
    public static class Result {
        public ResultCode code;
    }
}
