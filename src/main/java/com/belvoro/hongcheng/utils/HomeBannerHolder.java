/*
 * Supplies banner page views to the ConvenientBanner library. createView inflates banner_layout
 * and keeps its root, and UpdateUI loads the BannerBean's picture into that root's banner_iv
 * through GlideUtil. UpdateUI therefore depends on createView having run first on the same holder.
 */
package com.belvoro.hongcheng.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.banner.BannerBean;
import com.belvoro.hongcheng.utils.Glide.GlideUtil;

public class HomeBannerHolder implements Holder<BannerBean> {


    private View thisView;
    @Override
    public View createView(Context context) {
        thisView = View.inflate(context,R.layout.banner_layout,null);

        return thisView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerBean data) {

        ImageView iv = (ImageView) thisView.findViewById(R.id.banner_iv);
        // The full image address is PICURL followed by the bean's relative picture path; the same
        // string is logged and then loaded.
        UtilBox.Log("轮播图图片地址"+HttpsAddressUtils.PICURL+data.getPicPath() );
        GlideUtil.ShowImage(context,HttpsAddressUtils.PICURL+data.getPicPath(),iv);
    }
}
