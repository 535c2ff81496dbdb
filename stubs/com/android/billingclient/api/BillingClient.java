// Stand-in for Google Play Billing Library 6 (com.android.billingclient.api.BillingClient): the
// real client talks to the Play Store's billing service, which these machines lack. This one
// keeps the store's side in memory: the app's five in-app products, the purchases owned until
// they are consumed, and the one purchase screen open at a time. Nothing is paid unless a test
// calls approvePendingPurchase(). Listeners are called on the main thread, as by the real library.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    // The app's products as listed on the store: product id -> name and description.
    private static final Map<String, String[]> PRODUCTS = new LinkedHashMap<>();
    static {
        PRODUCTS.put("com.quariro.wordmixlite.retries20", new String[] {"20 Retries", "Keep your score when you lose a level."});
        PRODUCTS.put("com.quariro.wordmixlite.hints35", new String[] {"35 Super Hints", "Reveal more letters of a level."});
        PRODUCTS.put("com.quariro.wordmixlite.extratime35", new String[] {"35 Timer Boosts", "Add 30 seconds to a timed game."});
        PRODUCTS.put("com.quariro.wordmixlite.package1", new String[] {"Package Deal", "Retries, Super Hints and Timer Boosts together."});
        PRODUCTS.put("com.quariro.wordmixlite.noads", new String[] {"Remove Ads", "Remove ads from the game."});
    }

    // Paid purchases not yet consumed, by purchase token. Shared by every client, as the store's
    // records are.
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();

    // The purchase screen opened by the last launchBillingFlow, waiting for payment.
    private static BillingClient pendingClient;
    private static String pendingProductId;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        // The stand-in makes no pending (slow payment) purchases.
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    public void endConnection() {
        synchronized (OWNED) {
            // The open purchase screen goes with the connection that opened it.
            if (pendingClient == this) {
                pendingClient = null;
                pendingProductId = null;
            }
        }
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        // As on the store, a title ends with the app's name in brackets.
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        final List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            String[] listing = PRODUCTS.get(product.getProductId());
            if (listing != null && ProductType.INAPP.equals(product.getProductType())) {
                found.add(new ProductDetails(product.getProductId(), listing[0] + " (" + appName + ")", listing[1]));
            }
        }
        mainHandler.post(() -> responseListener.onProductDetailsResponse(ok(), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener responseListener) {
        final List<Purchase> owned = new ArrayList<>();
        if (ProductType.INAPP.equals(params.getProductType())) {
            synchronized (OWNED) {
                owned.addAll(OWNED.values());
            }
        }
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(ok(), owned));
    }

    // Opens the purchase screen; the purchase completes later, through the listener.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        synchronized (OWNED) {
            pendingClient = this;
            pendingProductId = params.getProductDetailsParamsList().get(0).getProductDetails().getProductId();
        }
        return ok();
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener responseListener) {
        final String token = params.getPurchaseToken();
        final boolean owned;
        synchronized (OWNED) {
            owned = OWNED.remove(token) != null;
        }
        final BillingResult result = owned ? ok() : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        mainHandler.post(() -> responseListener.onConsumeResponse(result, token));
    }

    /**
     * Test hook, called by tests only: the payment on the open purchase screen goes through. The
     * purchase is recorded as owned and reported to the listener of the client that opened the
     * screen. Returns false when no purchase screen is open.
     */
    public static boolean approvePendingPurchase() {
        final BillingClient client;
        final Purchase purchase;
        synchronized (OWNED) {
            if (pendingClient == null) {
                return false;
            }
            client = pendingClient;
            purchase = new Purchase(Collections.singletonList(pendingProductId), UUID.randomUUID().toString());
            OWNED.put(purchase.getPurchaseToken(), purchase);
            pendingClient = null;
            pendingProductId = null;
        }
        client.mainHandler.post(() -> client.listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase)));
        return true;
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }
}
