/*
 * Uploads the image file at imagePath as a multipart POST to the server's upload endpoint while a
 * horizontal progress dialog shows the percentage sent. onPreExecute builds an HTTP client with
 * ten-second timeouts and shows the dialog. doInBackground sends the file with the stored user id
 * and parses the JSON reply, onProgressUpdate moves the bar, and onPostExecute dismisses the
 * dialog. When the reply's success flag is true, the returned picture is stored in the shared
 * GameState, reported as an event, and announced to the UserProfile handler.
 */
package utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.welneto.callbreaklive.UserProfile;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class PictureUploadTask extends AsyncTask<Void, Integer, Void> {
    private ProgressDialog progressDialog;
    /**
     * Fixed at construction from settings.serverUrl, so a later change to serverUrl does not
     * affect a task that is already built.
     */
    private final String uploadUrl;
    private HttpClient httpClient;
    private Context context;
    /**
     * Total multipart size in bytes, read before the request runs so that the progress callback
     * has a divisor.
     */
    private long contentLength;
    private String imagePath;
    private GameState settings = GameState.getInstance();

    public PictureUploadTask(Context context,String imagePath) {
        super();
        uploadUrl = settings.serverUrl + "upload";
        this.context = context;
        this.imagePath = imagePath;
    }

    @Override
    protected void onPreExecute() {
        BasicHttpParams params=new BasicHttpParams();
        // Connection and socket-read timeouts are both 10000 ms, and a timeout surfaces as an
        // IOException in doInBackground.
        HttpConnectionParams.setConnectionTimeout(params,10000);
        HttpConnectionParams.setSoTimeout(params,10000);
        httpClient=new DefaultHttpClient(params);
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("Uploading Picture...");
        // Not cancelable, so the dialog stays until onPostExecute dismisses it, whether the upload
        // succeeded or ended in a caught exception.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... args) {
        try {
            File fileToUpload = new File(imagePath);
            final HttpPost postMethod = new HttpPost(uploadUrl);

            ProgressEntity entity = new ProgressEntity(
                    new ProgressEntity.ProgressListener() {

                        @Override
                        public void onProgress(long progress) {
                            // Bytes written so far become a whole percent, truncated toward zero:
                            // 50000 of 200000 bytes gives 25.
                            publishProgress((int) ((progress / (float) contentLength) * 100));
                        }
                    });

            FileBody fileBody = new FileBody(fileToUpload, "image/jpeg");
            entity.addPart("sampleFile", fileBody);
            entity.addPart("id",new StringBody(GamePreferences.getStoredUserId()));
            // Must come after both addPart calls, because parts added later would not be counted
            // in the total.
            contentLength = entity.getContentLength();
            postMethod.setEntity(entity);
            HttpResponse response = httpClient.execute(postMethod);
            response.getStatusLine().getStatusCode();
            String serverResponse= EntityUtils.toString(response.getEntity());
            try
            {
                JSONObject responseJson=new JSONObject(serverResponse);
                // When success is false, or the reply is not valid JSON, nothing is stored or sent
                // and the task simply ends.
                if(responseJson.getBoolean(JsonKeys.SUCCESS))
                {
                    settings.profilePicture=responseJson.getString(JsonKeys.RESULT);
                    JSONObject picture = new JSONObject();
                    picture.put(JsonKeys.PICTURE, settings.profilePicture);
                    EventReporter.sendEvent(picture, JsonKeys.UPDATE_PICTURE);
                    Message msg = new Message();
                    msg.what = 105;
                    // Posted to a static handler on UserProfile; the what code is the only signal,
                    // and the message carries no payload.
                    UserProfile.messageHandler.sendMessage(msg);


                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        } catch (ClientProtocolException exp) {
            // Network and protocol errors are only printed, and the task still returns normally,
            // so onPostExecute closes the dialog.
            exp.printStackTrace();
        } catch (IOException exp) {
            exp.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
