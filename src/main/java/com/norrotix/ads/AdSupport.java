package com.norrotix.ads;

/**
 * Support object that SdkAdManager keeps beside its ads.
 */
public class AdSupport {
}
