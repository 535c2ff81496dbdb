/*
 * Supplies four Google Play billing listeners that keep the local DBAdapter inventory, and for
 * signed-in users the Parse user's item counters, in step with purchases. An inventory query
 * consumes any owned consumable SKU, and grants or revokes the no-ads item from its purchase
 * state. A finished purchase must carry a stored developer-payload key, which is used up once,
 * before no-ads is granted or a consumable is consumed; each successful consumption then records
 * the item. The constructor chosen decides whether the purchase dialog or the main menu is cast
 * back and refreshed.
 */
package com.quariro.wordmix;

import android.app.Activity;

import com.quariro.wordmix.util.IabHelper;
import com.quariro.wordmix.util.IabResult;
import com.quariro.wordmix.util.Inventory;
import com.quariro.wordmix.util.Purchase;
import com.parse.ParseUser;

/**
 * Listens for in-app purchases.
 *
 */
public class IabListeners {
	private final Activity baseActivity;
    private IabHelper mHelper;
	/**
	 * Set only by the constructors; it selects which screen type baseActivity is cast to when
	 * refreshing.
	 */
	private boolean isdialog = false;

    public IabListeners(PlayInAppPurchaseItemsDialog act, IabHelper mHelper) {
        baseActivity = act;
        isdialog = true;
        this.mHelper = mHelper;
    }

    public IabListeners(WordMixMainMenu act, IabHelper mHelper) {
    	baseActivity = act;
    	isdialog = false;
        this.mHelper = mHelper;
    }
    

	// Listener that's called when we finish querying the items and subscriptions we own
    public IabHelper.QueryInventoryFinishedListener mGotInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                Inventory inventory) {
            // Owned consumables found at query time are consumed here, so a purchase still owned
            // from earlier is credited through mConsumeFinishedListener.
            if (!result.isFailure()) {
                // do we have the hints, timer, retries or package in-app items?
    			if (inventory.hasPurchase("com.quariro.wordmixlite.hints35")) {
    				mHelper.consumeAsync(inventory.getPurchase("com.quariro.wordmixlite.hints35"),
    						mConsumeFinishedListener);
                }
    			if(inventory.hasPurchase("com.quariro.wordmixlite.extratime35")) {
    				mHelper.consumeAsync(inventory.getPurchase("com.quariro.wordmixlite.extratime35"),
    						mConsumeFinishedListener);
    			}
    			if(inventory.hasPurchase("com.quariro.wordmixlite.retries20")) {
    				mHelper.consumeAsync(inventory.getPurchase("com.quariro.wordmixlite.retries20"),
    						mConsumeFinishedListener);    				
    			}
    			if(inventory.hasPurchase("com.quariro.wordmixlite.package1")) {
    				mHelper.consumeAsync(inventory.getPurchase("com.quariro.wordmixlite.package1"),
    						mConsumeFinishedListener);   
    			}

    			// check for no ads.  If present and purchased, grant it;
    			// otherwise remove it from the inventory
    			if(inventory.hasPurchase("com.quariro.wordmixlite.noads")) {
    				// purchase state 0 means purchased
    				if(inventory.getPurchase("com.quariro.wordmixlite.noads").getPurchaseState()
    						== 0) {
    					fulfillNoads("com.quariro.wordmixlite.noads");
    				}
    				else {
    					revokeNoads("com.quariro.wordmixlite.noads");
    				}
    			}
    			else {
    				// No purchase record for no-ads means any local grant is removed.
    				revokeNoads("com.quariro.wordmixlite.noads");
    			}
            }
        }
    };
    
    /**
     * Deletes only an existing grant; it relies on skuToItem returning an item for this SKU, since
     * the result is dereferenced without a check.
     */
    private void revokeNoads(String sku) {
    	DBAdapter db = ((WordMixApplication)baseActivity.getApplication()).getDB();
		if(db.isItemAlreadyInInventory(InAppItems.skuToItem(sku).getId()))
    		db.deleteFromInventory(InAppItems.skuToItem(sku).getId());
    }
    
    /**
     * Inserts only when the item is absent, so repeated inventory queries do not add it twice; an
     * unknown SKU is ignored.
     */
    private void fulfillNoads(String sku) {
    	DBAdapter db = ((WordMixApplication)baseActivity.getApplication()).getDB();
    	if(!db.isItemAlreadyInInventory(InAppItems.skuToItem(sku).getId())) {
    		InAppItem item = InAppItems.skuToItem(sku);
			if(item != null) {
				db.insertPurchasedItem(item);
			}
    	}
    }

    // when an item has been successfully purchased
    public IabHelper.OnIabPurchaseFinishedListener purchaseListener
	    = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, 
				Purchase purchase) {
	    	if (!result.isFailure()) {
	    			DBAdapter db = ((WordMixApplication)baseActivity.getApplication()).getDB();
				// No-ads is never consumed with Play, so it stays owned and later inventory
				// queries keep granting it; its payload key is used up here so the same key cannot
				// be used again.
				if(purchase.getSku().equals("com.quariro.wordmixlite.noads") && 
						db.validPurchaseKey(purchase.getDeveloperPayload())) {
					db.consumePurchaseKey(purchase.getDeveloperPayload());
					fulfillNoads(purchase.getSku());
					if(isdialog) {
						((PlayInAppPurchaseItemsDialog)baseActivity).updateQuantity();
					} else {
						((WordMixMainMenu) baseActivity).updateQuantity();
					}
				} else {
					// Any other SKU is consumed only with a valid key. A no-ads purchase with an
					// invalid key also lands here, fails the same check and is left alone.
					if(db.validPurchaseKey(purchase.getDeveloperPayload())) {
						db.consumePurchaseKey(purchase.getDeveloperPayload());							
						mHelper.consumeAsync(purchase, mConsumeFinishedListener);      	
					}	    		
	    		}
			}   
	    }
	};   
	
	// Listener that's called when we finish querying the details
    public IabHelper.QueryInventoryFinishedListener mQueryFinishedListener 
        = new IabHelper.QueryInventoryFinishedListener() {
        // On success the dialog receives the queried item details, while the main menu refreshes
        // without them.
        public void onQueryInventoryFinished(IabResult result, 
                Inventory inventory) {
            if (!result.isFailure()) {
			if(isdialog) {
				((PlayInAppPurchaseItemsDialog)baseActivity).updateItems(inventory);
			} else {
				((WordMixMainMenu)baseActivity).updateItems();
			}
            }
        }
    };
    
 // Callback for when a consumption is finished
    public IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
        new IabHelper.OnConsumeFinishedListener() {
        // The item is recorded locally first. For a signed-in user its Parse counter then grows by
        // the item's count (a Retries item with count 20 adds 20 to retries), while Package Deal
        // adds the fixed 20, 35 and 35. Names outside the four matched ones change nothing on
        // Parse.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (result.isSuccess()) {
                // successfully consumed, so we apply the effects of the item
            	DBAdapter db = ((WordMixApplication)baseActivity.getApplication()).getDB();
            	InAppItem myitem = InAppItems.skuToItem(purchase.getSku());
				if(myitem != null) {
					db.insertPurchasedItem(myitem);
					String iname = null;
					if(ParseUser.getCurrentUser() != null) {
						if(myitem.getName().equals("Retries")) {
							iname = "retries";
						} else if(myitem.getName().equals("Super Hints")) {
							iname = "superhints";
						} else if(myitem.getName().equals("Timer Boosts")) {
							iname = "timerboosts";
						} else if(myitem.getName().equals("Package Deal")) {
							iname = "package";
						}
						if(iname != null) {
							if(iname.equals("package")) {
								ParseUser.getCurrentUser().increment("retries", 20);
								ParseUser.getCurrentUser().increment("superhints", 35);
								ParseUser.getCurrentUser().increment("timerboosts", 35);
							} else {
								ParseUser.getCurrentUser().increment(iname, myitem.getCount());
							}
							ParseUser.getCurrentUser().saveEventually();
						}
					}
				}
				// The screen refreshes after any successful consumption, even when the SKU maps to
				// no item.
				if(isdialog) {
					((PlayInAppPurchaseItemsDialog)baseActivity).updateQuantity();
				} else {
					((WordMixMainMenu) baseActivity).updateQuantity();
				}
            }
        }
    };
	
}
