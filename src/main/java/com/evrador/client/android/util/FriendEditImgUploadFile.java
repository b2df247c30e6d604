/*
 * Uploads a post with images as a multipart POST in the background, while a dialog with a numeric
 * progress bar shows the percentage sent. The constructor stores the form values and inflates the
 * progress layout. onPreExecute finds the bar and shows the dialog, doInBackground runs
 * uploadFile, onProgressUpdate moves the bar, and onPostExecute closes the dialog and hands the
 * response text to ImgCallBackListener. The percentage depends on totalSize, which uploadFile sets
 * after every part is added and before the request is sent.
 */
package com.evrador.client.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import com.evrador.client.android.R;
import com.evrador.client.android.bean.CommentImgBean;
import com.evrador.client.android.http.HttpRequest;
import com.tnt.technology.util.download.NumberProgressBar;
import com.tnt.technology.util.http.SSLSocketFactoryEx;
import com.tnt.technology.view.dialog.CustomDialog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;

public class FriendEditImgUploadFile extends AsyncTask<String, String, String> {

    private String serverAddress;
    private List<CommentImgBean> list;
    private String result = null;
    private Activity content;
    private String cont;
    private String lat;
    private String lng;
    private String order_time;
    private String order_nums;
    private String user_ids;
    private String search_lat;
    private String search_lng;
    /**
     * This is the total body length in bytes and the divisor for the progress percentage; it is 0
     * until uploadFile has added every part.
     */
    private long totalSize;
    private NumberProgressBar bnp;
    private View v;
    private Dialog mDownloadDialog;

    private ImgCallBackListener listener;

    public interface ImgCallBackListener {
        void Back(String result);
    }

    public FriendEditImgUploadFile(String serverAddress,
                                   List<CommentImgBean> urllist, Activity context,
                                   ImgCallBackListener listener, String content, String lat,
                                   String lng, String order_time, String order_nums,
                                   String user_ids, String search_lat, String search_lng) {
        this.serverAddress = serverAddress;
        this.list = urllist;
        this.content = context;
        this.listener = listener;
        this.cont = content;
        this.lat = lat;
        this.lng = lng;
        this.order_time = order_time;
        this.order_nums = order_nums;
        this.user_ids = user_ids;
        this.search_lat = search_lat;
        this.search_lng = search_lng;
        v = LayoutInflater.from(context).inflate(R.layout.softupdate_progress,
                null);
    }

    public String uploadFile() {
        HttpClient httpclient = SSLSocketFactoryEx.getNewHttpClient();
        HttpPost httppost = new HttpPost(serverAddress);
        // 设置请求头 Cookie
        httppost.setHeader("Cookie", HttpRequest.cookieHeader);
        // The listener receives the bytes written so far and publishes a whole percent, e.g.
        // 50,000 of 200,000 bytes gives 25. publishProgress hands it to onProgressUpdate on the UI
        // thread.
        CustomMultipartEntity multipartContent = new CustomMultipartEntity(
                new CustomMultipartEntity.ProgressListener() {
                    @Override
                    public void transferred(long num) {
                        publishProgress(String
                                .valueOf((int) ((num / (float) totalSize) * 100)));
                    }
                });
        if (list != null) {
            // Each image file becomes a part named msg_pic0, msg_pic1 and so on in list order,
            // read from the path in bean.url.
            for (int i = 0; i < list.size(); i++) {
                CommentImgBean bean = list.get(i);
                multipartContent.addPart("msg_pic" + i,
                        new FileBody(new File(bean.url)));
            }
        }

        try {
            // Only content carries an explicit UTF-8 charset; the other text parts use
            // StringBody's default.
            multipartContent.addPart("content",
                    new StringBody(cont, Charset.forName("UTF-8")));
            multipartContent.addPart("lat", new StringBody(lat));
            multipartContent.addPart("lng", new StringBody(lng));
            // An empty order_time leaves out both order_time and is_recommend, while a non-empty
            // one sends is_recommend as 1 along with it. order_nums and user_ids are likewise sent
            // only when non-empty.
            if (!order_time.equals("")) {
                multipartContent.addPart("is_recommend",
                        new StringBody("1"));

                multipartContent.addPart("order_time",
                        new StringBody(order_time));
            }
            if (!order_nums.equals("")) {
                multipartContent.addPart("order_nums",
                        new StringBody(order_nums));
            }
            if (!user_ids.equals("")) {
                multipartContent.addPart("user_ids",
                        new StringBody(user_ids));
            }
            multipartContent.addPart("search_lat", new StringBody(search_lat));
            multipartContent.addPart("search_lng", new StringBody(search_lng));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Measured after all parts are added, so the percentage covers the images and the text
        // fields together.
        totalSize = multipartContent.getContentLength();

        httppost.setEntity(multipartContent);
        // Protocol and I/O errors are logged, leaving result null for the listener.
        try {
            HttpResponse response = httpclient.execute(httppost);
            // The response body is read as UTF-8 text and returned without parsing.
            result = EntityUtils.toString(response.getEntity(), "utf-8");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPreExecute() {
        // The bar is looked up before doInBackground starts, so it is already set when the first
        // progress update arrives.
        bnp = (NumberProgressBar) v.findViewById(R.id.numberbar1);

        CustomDialog.Builder customBuilder = CustomDialog.CreateUpdateDialogWithCal(content,
                "上传中...", v);
        mDownloadDialog = CustomDialog.creatDialog(customBuilder);
        mDownloadDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        String restult = uploadFile();
        return restult;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Progress values arrive as strings from the listener and are parsed back into the integer
        // percent.
        bnp.setProgress(Integer.valueOf(values[0]));
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread. The dialog closes before the listener sees the result, which is
        // null when the request failed.
        mDownloadDialog.dismiss();
        listener.Back(result);
    }

}
