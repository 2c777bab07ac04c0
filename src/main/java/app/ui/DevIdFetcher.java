/*
 * Fetches a developer id from a web endpoint on a background thread and uses it on the UI thread.
 * run() posts the app's query parameters, reads the whole reply as UTF-8 text and parses it as
 * JSON. It then hands the result to a Runnable on the activity's UI thread. There a devId opens
 * the developer page, a reply without devId shows a general error toast, and any failure before
 * that shows the connection error.
 */
package app.ui;

import android.app.Activity;
import android.util.Base64;

import app.helper.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import app.res2.StringRes;

public final class DevIdFetcher implements Runnable {

    public final Activity activity;

    public DevIdFetcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does network I/O, so it must not run on the main thread. NetworkCheckListener starts it on a
     * new Thread.
     */
    public void run() {
        Activity activity = this.activity;
        JSONObject jSONObject = null;
        try {
            // The endpoint address is decoded from a Base64 string at runtime before the URL is
            // built.
            HttpURLConnection connection =
                    (HttpURLConnection)
                            new URL(new String(Base64.decode("aHR0cHM6Ly9kZXYuZGVzYS52bi9hcGkvdjEzL21vcmUvZ2V0X2Rldl9pZA==", 0)))
                                    .openConnection();
            // setDoOutput(true) is needed before getOutputStream(), or the body cannot be written.
            connection.setDoOutput(true);
            // The connect phase waits at most 10000 ms, which is 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream outputStream = connection.getOutputStream();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("");
            // The body is whatever AppUtils.buildQueryParams returns for this activity, sent as
            // the form-encoded payload.
            stringBuilder.append(AppUtils.buildQueryParams(activity));
            outputStream.write(stringBuilder.toString().getBytes());
            outputStream.close();
            // HttpURLConnection throws an IOException here for error statuses. The outer catch
            // handles it and leaves the result null.
            InputStream inputStream = connection.getInputStream();
            // The reply is read in 1024-char chunks until read() returns -1. For example, a
            // 2500-char reply takes three reads: 1024, 1024 and 452.
            char[] cArr = new char[1024];
            StringBuilder builder = new StringBuilder();
            try {
                Reader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                while (true) {
                    int read = inputStreamReader.read(cArr, 0, cArr.length);
                    if (read < 0) {
                        break;
                    }
                    builder.append(cArr, 0, read);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } finally {
                // Closes the reply stream and the socket, however the read ended.
                connection.disconnect();
            }
            // Parsing a partial or empty reply throws JSONException. The outer catch then leaves
            // jSONObject null.
            jSONObject = new JSONObject(builder.toString());
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // A final copy, so the anonymous Runnable below can capture it.
        JSONObject _result = jSONObject;
        activity.runOnUiThread(
                new Runnable() {
                    public void run() {
                        JSONObject result = _result;
                        // A null result means the request or the parse failed, so the code falls
                        // through to the connection error toast.
                        if (result != null) {
                            try {
                                // getString throws when devId is missing, and the catch below
                                // shows the general error toast instead.
                                AppUtils.openDeveloperPage(activity, result.getString("devId"));
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppUtils.showErrorGeneralToast(activity);
                                return;
                            }
                        }
                        Activity current = DevIdFetcher.this.activity;
                        AppUtils.showLongToast(current, current.getString(StringRes.errorConnect));
                    }
                });
    }
}
