/*
 * Builds server and dictionary URLs and fetches each with a blocking HTTP GET, returning the
 * response body as a string. The public methods differ only in the URL they assemble. The pricing,
 * purchase and restore calls append a Base64-encoded token of pipe-separated fields to the query
 * string. Every call goes through getUrlData, which returns null on any failure.
 */
package com.quariro.wordmix;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebInteraction {

	private final static String ITEM_SHEET = "https://www.puzzle-host.example/wm/getpricing.php?t=";
	private final static String POST_PURCHASE = "https://www.puzzle-host.example/wm/purchase_device_to_server.php?t=";
	private final static String RESTORE_URL = "https://www.puzzle-host.example/wm/restore.php?t=";
	private static String KEY = "KEY_PLACEHOLDER";

    private static final String URL = "http://services.aonaware.com/DictService/Default.aspx?action=define&dict=*&query=WORDGOESHERE";
    private static final String URL2 = "http://www.merriam-webster.com/dictionary/WORDGOESHERE";
    private final static String NOTE_CHECK = "http://www.puzzle-host.example/word_mix_lite_num.txt";
    private final static String NOTE_URL = "http://www.puzzle-host.example/word_mix_lite_update.html";

    /**
     * The word replaces the WORDGOESHERE marker as given, with no URL encoding.
     */
    public static String pullDefinition(final Context context, final String word) {
        return getUrlData(context, URL.replace("WORDGOESHERE", word));
    }

    public static String pullNotification(final Context context) {
        return getUrlData(context, NOTE_URL);
    }

    public static String isNewNotification(final Context context) {
        return getUrlData(context, NOTE_CHECK);
    }

    public static String checkRestoreScore(final Context context, final String deviceId) {
        // The token is the Base64 encoding of a fixed prefix and the device id, joined by '|'.
        String token = Base64Coder.encodeString("RESTORE_TOKEN_PLACEHOLDER" + "|" + deviceId);
        return getUrlData(context, RESTORE_URL + token);
    }

    public static String postPurchases(final Context context, final PurchasedItem item) {
        // Six fields are joined by '|' in a fixed order before encoding: prefix, hash id, pay key,
        // item id, item name and quantity.
        String token = Base64Coder.encodeString("PURCHASE_TOKEN_PLACEHOLDER" + "|" + item.getHashId() + "|" + item.getPayKey() + "|" + String.valueOf(item.getItemId()) + "|" + item.getItemName() + "|" + String.valueOf(item.getQuantity()));
        return getUrlData(context, POST_PURCHASE + token);
    }

	/**
	 * Fetches the item pricing sheet from the server.
	 */
	public static String getItemSheet(final Context context) {
		String token = Base64Coder.encodeString("PURCHASE_TOKEN_PLACEHOLDER");
		return getUrlData(context, ITEM_SHEET + token);
	}

    /**
     * Creates a new client for each call with a 10 second connect timeout. execute() blocks the
     * calling thread, so on Android it must run off the main thread. Only a 2xx status yields the
     * body; other statuses or an IOException yield null. The try-with-resources block closes the
     * response.
     */
    private static String getUrlData(final Context context, final String url) {
        String response = null;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        try (Response httpResponse = client.newCall(request).execute()) {
            if(httpResponse.isSuccessful()) {
                response = httpResponse.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

}
