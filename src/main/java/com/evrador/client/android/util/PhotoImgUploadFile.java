/*
 * Sends a shop photo post (images plus a shop id, text and a total value) as a multipart POST in
 * the background and shows upload progress in a dialog. The constructor stores the values and
 * inflates the progress view. onPreExecute shows the dialog, doInBackground runs uploadFile,
 * progress updates move the bar, and onPostExecute closes the dialog and passes the response text
 * to PhotoImgCallBackListener. totalSize is set once the body is assembled and before sending, and
 * it is the base for every percentage.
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

public class PhotoImgUploadFile extends AsyncTask<String, String, String> {

    private String serverAddress;
    private List<CommentImgBean> list;
    private String result = null;
    private Activity content;
    private String cont;
    private String tol;
    private String shopid;
    /**
     * The byte length of the whole multipart body and the divisor for progress; it is set in
     * uploadFile before the request runs.
     */
    private long totalSize;
    private NumberProgressBar bnp;
    private View v;
    private Dialog mDownloadDialog;

    private PhotoImgCallBackListener listener;

    public interface PhotoImgCallBackListener {
        void Back(String result);
    }

    public PhotoImgUploadFile(String serverAddress,
                              List<CommentImgBean> urllist, Activity context,
                              PhotoImgCallBackListener listener, String shop_id, String content,
                              String total) {
        this.serverAddress = serverAddress;
        this.list = urllist;
        this.content = context;
        this.listener = listener;
        this.shopid = shop_id;
        this.cont = content;
        this.tol = total;
        v = LayoutInflater.from(context).inflate(R.layout.softupdate_progress,
                null);
    }

    public String uploadFile() {
        HttpClient httpclient = SSLSocketFactoryEx.getNewHttpClient();
        HttpPost httppost = new HttpPost(serverAddress);
        // 设置请求头 Cookie
        httppost.setHeader("Cookie", HttpRequest.cookieHeader);
        // Each write callback turns the bytes sent into a whole percent, e.g. 30,000 of 120,000
        // gives 25, and publishes it to the UI thread.
        CustomMultipartEntity multipartContent = new CustomMultipartEntity(
                new CustomMultipartEntity.ProgressListener() {
                    @Override
                    public void transferred(long num) {
                        publishProgress(String
                                .valueOf((int) ((num / (float) totalSize) * 100)));
                    }
                });
        if (list != null) {
            // Images become parts named userpic0, userpic1 and so on in list order, each read from
            // the file path in bean.url.
            for (int i = 0; i < list.size(); i++) {
                CommentImgBean bean = list.get(i);
                multipartContent.addPart("userpic" + i,
                        new FileBody(new File(bean.url)));
            }
        }

        try {
            // shop_id and total are sent on every call with StringBody's default charset; only
            // content is encoded as UTF-8.
            multipartContent.addPart("shop_id", new StringBody(shopid));
            multipartContent.addPart("content",
                    new StringBody(cont, Charset.forName("UTF-8")));
            multipartContent.addPart("total", new StringBody(tol));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Measured after all parts are added, so the percentage covers files and fields together.
        totalSize = multipartContent.getContentLength();

        httppost.setEntity(multipartContent);
        // Errors are logged, and listener.Back may receive null.
        try {
            HttpResponse response = httpclient.execute(httppost);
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
        // The bar is found before doInBackground starts, so it exists by the first progress
        // update.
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
        bnp.setProgress(Integer.valueOf(values[0]));
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread; the dialog closes before the callback receives the result.
        mDownloadDialog.dismiss();
        listener.Back(result);
    }
}
