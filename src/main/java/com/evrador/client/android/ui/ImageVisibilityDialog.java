/*
 * Opens a swipeable gallery over the URLs in the 'urllist' extra, starting at the one equal to the
 * 'url' extra. A counter such as 3/5 shows the position. The adapter's item-change callback
 * updates the counter, and on its first call it moves the pager to the start page.
 */
package com.evrador.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.tnt.technology.view.galleryview.GalleryWidget.BasePagerAdapter;
import com.tnt.technology.view.galleryview.GalleryWidget.GalleryViewPager;
import com.tnt.technology.view.galleryview.GalleryWidget.UrlPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageVisibilityDialog extends Activity {
    @InjectView(R.id.viewer)
    GalleryViewPager mViewPager;
    @InjectView(R.id.num)
    TextView num;
    private List<String> list = new ArrayList<String>();
    /**
     * 1-based position of the start image. It stays 1 when 'url' is not in the list, so the
     * gallery then opens on the first image.
     */
    private int initnum = 1;
    private boolean isfrist = true;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.image_visibility_dialog);
        ButterKnife.inject(this);

        String url = (String) getIntent().getSerializableExtra("url");
        list = getIntent().getStringArrayListExtra("urllist");
        // For example, urllist [a, b, c] with url b gives initnum 2. With duplicates the first
        // match wins.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(url)) {
                initnum = i + 1;
                break;
            }
        }
        UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this, list);
        pagerAdapter.setOnItemChangeListener(
                new BasePagerAdapter.OnItemChangeListener() {
                    @Override
                    public void onItemChange(int currentPosition) {
                        // The first callback ignores currentPosition, uses initnum and moves the
                        // pager to index initnum - 1. Later calls show currentPosition + 1, so
                        // index 2 of five images shows 3/5.
                        if (isfrist) {
                            setNum(initnum);
                            mViewPager.setCurrentItem(initnum - 1);
                            isfrist = !isfrist;
                        } else {
                            setNum(currentPosition + 1);
                        }

                    }
                });
        mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(pagerAdapter);
    }

    private void setNum(int currentPosition) {
        num.setText(currentPosition + "/" + list.size());
    }

}
