/*
 * Demo screen that fills a MyBanner with four remote images and reacts to banner taps. The shared
 * ImageLoader is initialized with default settings before the layout and banner data are set. A
 * tap on an item whose skip URL is set opens that URL in UiOpenUrl.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sollaro.kt56info.BannerView.MyBanner;
import com.sollaro.kt56info.BannerView.MyBannerBean;
import com.sollaro.kt56info.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends Activity implements MyBanner.BannerClickListener {

    private MyBanner myBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        setContentView(R.layout.test);
        myBanner = (MyBanner) findViewById(R.id.banner);

        List<MyBannerBean> imageIdList = new ArrayList<MyBannerBean>();
        // Only the fourth constructor argument, an image URL, carries a value; the other fields
        // are left empty or zero.
        imageIdList.add(new MyBannerBean("","",0, "http://pic1a.nipic.com/2008-12-04/2008124215522671_2.jpg","","",""));
        imageIdList.add(new MyBannerBean("","",0, "http://img12.360buyimg.com/n0/jfs/t202/182/2757836134/62687/950dad74/53d7b089Nc85ae7e2.jpg","","",""));
        imageIdList.add(new MyBannerBean("","",0, "http://pic.nipic.com/2007-11-15/20071115142236889_2.jpg","","",""));
        imageIdList.add(new MyBannerBean("","",0, "http://pic1.ooopic.com/uploadfilepic/sheying/2010-01-16/OOOPIC_sampleuser_2010011604706ee1fd52b6e3.jpg","","",""));
        myBanner.setImgData(imageIdList);
    }

    @Override
    public void onBannerClick(int position, List<MyBannerBean> imageList)
    {
        // Positions past the end of the list are ignored, and an item with a null or empty skip
        // URL opens nothing.
        if (position < imageList.size()) {
            MyBannerBean item = imageList.get(position);
            String skipUrl = item.getSkipUrl();

            if((skipUrl != null) && (!skipUrl.isEmpty()))
            {
                Intent intentWeb = new Intent(this, UiOpenUrl.class);
                // UiOpenUrl receives the page through the "pageurl" extra, together with a fixed
                // title.
                intentWeb.putExtra("pageurl", skipUrl);
                intentWeb.putExtra("title", "信息");
                startActivity(intentWeb);
            }
        }
    }
}
