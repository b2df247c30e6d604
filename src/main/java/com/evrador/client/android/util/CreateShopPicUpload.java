/*
 * Uploads one local picture, together with shop details from a BuildShopBean, as a multipart POST
 * while a dialog shows the percentage sent. onPreExecute runs first on the UI thread to bind the
 * progress bar and show the dialog. doInBackground then calls uploadFile, whose entity callback
 * feeds publishProgress, and Android delivers those values to onProgressUpdate on the UI thread.
 * onPostExecute closes the dialog and hands the response body, or null on failure, to the
 * listener. The target URL comes from the constructor, and execute arguments are ignored.
 */
package com.evrador.client.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import com.evrador.client.android.R;
import com.evrador.client.android.bean.BuildShopBean;
import com.evrador.client.android.http.HttpRequest;
import com.tnt.technology.util.download.NumberProgressBar;
import com.tnt.technology.util.http.SSLSocketFactoryEx;
import com.tnt.technology.view.dialog.CustomDialog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;

public class CreateShopPicUpload extends AsyncTask<String, String, String> {
        private String serverAddress;
        /**
         * Set from the entity length before the request runs and read by the progress callback:
         * 512000 bytes sent of 1024000 gives (int)(0.5 * 100) = 50.
         */
        private long totalSize;
        private Activity content;
        private Dialog mDownloadDialog;
        private View v;
        private NumberProgressBar bnp;
        /**
         * Stays null unless a response body is read, and that null is what the listener receives
         * on failure.
         */
        private String result = null;
        private String localfile;
        private BuildShopBean bsbean;
        private PicCallBackListener listener;
        public CreateShopPicUpload(String addr, String localfile, Activity content, PicCallBackListener listener, BuildShopBean bsbean) {
           serverAddress = addr;
           this.content = content;
           this.localfile = localfile;
           this.listener = listener;
           this.bsbean = bsbean;
           // Inflated in the constructor, so the task must be built with a live Activity.
           // onPreExecute later finds the bar in this view and wraps the view in the dialog.
           v = LayoutInflater.from(content).inflate(R.layout.softupdate_progress, null);
        }

        public String uploadFile() {
        	   HttpClient httpclient = SSLSocketFactoryEx.getNewHttpClient();
               HttpPost httppost = new HttpPost(serverAddress);
               // Sends whatever HttpRequest.cookieHeader holds at the moment the upload starts.
               httppost.setHeader("Cookie", HttpRequest.cookieHeader);
	           CustomMultipartEntity multipartContent = new CustomMultipartEntity(new CustomMultipartEntity.ProgressListener() {
                @Override
                public void transferred(long num) {
                    // report sent bytes as a percentage of the whole body
                    publishProgress(String.valueOf((int) ((num / (float) totalSize) * 100)));
                }
               });
               multipartContent.addPart("pic", new FileBody(new File(localfile)));
               try {
        		  	multipartContent.addPart("zone_id", new StringBody(bsbean.zone_id));
					multipartContent.addPart("shop_name", new StringBody(bsbean.shop_name,Charset.forName("UTF-8")));
					multipartContent.addPart("city_id", new StringBody(bsbean.city_id,Charset.forName("UTF-8")));
					multipartContent.addPart("shop_address", new StringBody(bsbean.shop_address,Charset.forName("UTF-8")));
					multipartContent.addPart("cook_style_id", new StringBody(bsbean.cook_style_id,Charset.forName("UTF-8")));
					multipartContent.addPart("shop_tel", new StringBody(bsbean.shop_tel,Charset.forName("UTF-8")));
					multipartContent.addPart("true_name", new StringBody(bsbean.true_name,Charset.forName("UTF-8")));
					multipartContent.addPart("manage_tel", new StringBody(bsbean.manage_tel,Charset.forName("UTF-8")));
			   } catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
			   }
               // Measured after every part is added, so the percentage covers the file and all
               // text fields. It must be set before execute, because the callback divides by it
               // while the body is written.
               totalSize = multipartContent.getContentLength();
               httppost.setEntity(multipartContent);
               HttpResponse response;
               try {
                   response= httpclient.execute(httppost);
                   result = EntityUtils.toString(response.getEntity(),"utf-8");
               } catch (ClientProtocolException e) {
                   e.printStackTrace();
               } catch (IOException e) {
                   e.printStackTrace();
               }
               return result;
           }

           @Override
           protected void onPreExecute() {
           	   bnp = (NumberProgressBar) v.findViewById(R.id.numberbar1);
           	   CustomDialog.Builder customBuilder  = CustomDialog.CreateUpdateDialogWithCal(content,"上传中...",v);
               mDownloadDialog = CustomDialog.creatDialog(customBuilder);
               mDownloadDialog.show();
           }

           @Override
           protected String doInBackground(String... params) {
        	   String restult = uploadFile();
               return restult;
           }

           @Override
           protected void onProgressUpdate(String... progress) {
               // Turns the percentage string from publishProgress back into an int.
               bnp.setProgress(Integer.valueOf(progress[0]));
           }

           @Override
           protected void onPostExecute(String result) {
        	   // The dialog is dismissed before the callback, so the listener runs with it closed,
        	   // including when the result is null.
        	   mDownloadDialog.dismiss();
        	   listener.Back(result);
           }
           
           public interface PicCallBackListener{
        	   void Back(String value);
           }
       }
