/*
 * Working replacement of ConvenientBanner's CBViewHolderCreator: makes one Holder per banner page.
 * Own code written from the app's callers.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

    H createHolder();
}
