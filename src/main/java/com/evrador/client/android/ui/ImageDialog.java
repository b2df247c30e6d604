/*
 * Shows one image full screen with a caption. The URL comes from the 'url' extra and the text from
 * 'photo_con'. The shared image loader fills the PhotoView, and a tap on the image closes the
 * screen.
 */
package com.evrador.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.util.Constant;
import com.tnt.technology.view.photoview.PhotoView;
import com.tnt.technology.view.photoview.PhotoViewAttacher;

public class ImageDialog extends Activity {
    @InjectView(R.id.visibility_image)
    PhotoView photo;
    @InjectView(R.id.con)
    TextView con;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.image_dialog);
        ButterKnife.inject(this);
        // FIT_CENTER scales the whole image to fit inside the view while keeping its aspect ratio.
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final String url = (String) getIntent().getSerializableExtra("url");
        String cont = getIntent().getStringExtra("photo_con");
        con.setText(cont);
        EvradorApplication.imageLoader.displayImage(url, photo, Constant.img_r_options);
        photo.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                finish();
            }
        });
    }


}
