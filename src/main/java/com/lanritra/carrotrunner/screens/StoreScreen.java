/*
 * A store screen where the player either stages boosts bought with the in-game balance or picks a
 * coin package sold through PurchaseManager. A boost bought on the boost page only goes into
 * boughtBoostMap and adds to spentAmount. The shown balance subtracts that pending total, but the
 * user's balances and the owned-boost map stay untouched until Play runs checkOutStore. Tapping a
 * boost button sets selectionIndex and starts a tween that scrolls the visible pane through
 * SpriteAccessor. Each frame, render draws the background, the stage, the selected item, the strip
 * of owned and staged boosts, the balance and any open dialog, then hands input to whichever stage
 * is in front.
 */
package com.lanritra.carrotrunner.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenAccessor;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.lanritra.carrotrunner.Runner;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor.Boost;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.data.RankedDataCacher;
import com.lanritra.carrotrunner.data.model.BoostData;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.display.MoreGameCountField;
import com.lanritra.carrotrunner.display.button.MoreGameButton;
import com.lanritra.carrotrunner.display.button.PriceButton;
import com.lanritra.carrotrunner.display.button.RealPriceButton;
import com.lanritra.carrotrunner.display.dialog.MerchantDialog;
import com.lanritra.carrotrunner.display.dialog.MoreGameDialog;
import com.lanritra.carrotrunner.model.BoostItem;
import com.lanritra.carrotrunner.model.PurchaseItem;
import com.lanritra.carrotrunner.model.StoreItem;
import com.lanritra.carrotrunner.payment.PurchaseManager;
import com.lanritra.carrotrunner.track.CrossPromoteMixpanel;
import com.lanritra.carrotrunner.track.Mixpanel;
import com.lanritra.carrotrunner.track.PropertiesCacher;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.simple.JSONObject;

public class StoreScreen implements Screen, InputProcessor {
	/**
	 * Static, so every StoreScreen shares the Game passed to the most recently built instance; the
	 * screen-change methods at the bottom use it.
	 */
	private static Game game;
	/**
	 * Cap on owned plus staged boosts, checked by the Buy button before any purchase.
	 */
	public static final int BOOST_LIMIT = 3;
	/**
	 * Captured once when the class loads, so a later window resize does not change the layout
	 * constants.
	 */
	private static final int SCREEN_WIDTH = Gdx.graphics.getWidth();
	private static final int SCREEN_HEIGHT = Gdx.graphics.getHeight();
	/**
	 * Scale of the actual screen against an 800x480 base; for example, 1280 / 800 gives 1.6 and
	 * 720 / 480 gives 1.5.
	 */
	private static final float xRatio = (float) SCREEN_WIDTH / 800;
	private static final float yRatio = (float) SCREEN_HEIGHT / 480;

	/**
	 * Selects the page: 0 is the boost list with the Buy button, and 1 is the coin-package list
	 * with the purchase button; render reads it every frame to choose the visible scroll pane.
	 */
	private int pageIndex;
	/**
	 * Row of the selected entry on the current page; it indexes items on page 0, picks the product
	 * in the purchase listener and drives the scroll tween target.
	 */
	private int selectionIndex;
	/**
	 * Key looked up in PurchaseManager's item map when the store page draws its selected entry.
	 */
	private String purchaseId;
	/**
	 * In-game currency committed to staged boosts this visit; it is taken off the user's balances
	 * only in updateBalance.
	 */
	private int spentAmount;

	private Vector2 txtHeaderPosition;
	private Vector2 txtDescPosition;
	private Vector2 txtCoinPosition;
	private Vector2 txtBuyPosition;
	private Vector2 scrollPanePosition;
	private Vector2 imgBoostPosition;
	private int imgBoostSize;
	private Vector2 selectorPosition;
	private int selectorMargin;
	private Vector2 itemDialogSize;
	/**
	 * Five slots for the strip of owned and staged boost icons, filled per layout in
	 * loadPositions.
	 */
	private Vector2[] sortPositions;

	/**
	 * Sized for five, but only indexes 0 to 3 are filled in the constructor, matching the four
	 * boost buttons.
	 */
	private StoreItem[] items;

	private UserData userData;
	/**
	 * Boosts the player already owns, taken from TimeControllor; updateBoostData lowers their
	 * counts and merges new purchases into it.
	 */
	private Map<String, BoostData> boostDataMap;
	/**
	 * Boosts bought on this screen but not yet checked out, keyed by the same id strings used in
	 * boostDataMap.
	 */
	private Map<String, BoostData> boughtBoostMap;

	private MoreGameCountField moreGameCountField;

	// general components
	private OrthographicCamera camera;
	private SpriteBatch batch;
	private Stage stage;
	private Sound buttonSound;
	private Sound paymentSound;

	// images
	private TextureRegion bgTexture;
	private TextureRegion boostResurrectTexture;
	private TextureRegion boostMegaCoinTexture;
	private TextureRegion boostMagnetTexture;
	private TextureRegion boostInvincibleTexture;
	private TextureRegion boostDoubleCoinTexture;

	private TextureRegion addLemonBgTexture;
	private TextureRegion btnBoostTabTexture;
	private TextureRegion btnBoostTabOverTexture;
	private TextureRegion btnStoreTabTexture;
	private TextureRegion btnStoreTabOverTexture;
	private TextureRegion btnPlayTexture;
	private TextureRegion btnPlayOverTexture;
	private TextureRegion btnAddCoinTexture;
	private TextureRegion btnAddCoinOverTexture;
	private TextureRegion btnInboxTexture;
	private TextureRegion btnBoostResurrectTexture;
	private TextureRegion btnBoostMegaCoinTexture;
	private TextureRegion btnBoostMagnetTexture;
	private TextureRegion btnBoostInvincibleTexture;
	private TextureRegion btnBoostLemonTexture;
	private TextureRegion btnBoostDoubleCoinTexture;

	private TextureRegion selectorTexture;

	private NinePatch btnBuyPatchUp;
	private NinePatch btnBuyPatchOver;

	// fonts
	private BitmapFont nameFont;
	private BitmapFont descFont;
	private BitmapFont priceFont;
	private BitmapFont coinFont;
	private BitmapFont boostCountFont;

	// dialogs
	private MerchantDialog merchantDialog = new MerchantDialog();
	private MoreGameDialog moreGameDialog;

	// scroll pane
	private FlickScrollPane boostScrollPane;
	private FlickScrollPane storeScrollPane;

	// scroll pane content
	private Table boostColumn;
	private Table storeColumn;

	// components
	private TweenManager tweenManager = new TweenManager();
	/**
	 * Tween callback fired through Tween.call so that the scroll tween is created inside the tween
	 * manager's update, after the click listener has set selectionIndex.
	 */
	private final TweenCallback scrollCallBack = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			FlickScrollPane scrollPane;
			// The store pane is used for any pageIndex other than 0.
			if (pageIndex == 0) {
				scrollPane = boostScrollPane;
			} else {
				scrollPane = storeScrollPane;
			}
			
			// Scrolls over 0.2 s so that row selectionIndex sits at the top; for example, index 2
			// in the 1280x720 layout targets a scroll Y of 2 * 185 = 370.
			Tween.to(scrollPane, SpriteAccessor.SCROLL, 0.2f)
					.target(selectionIndex * selectorMargin)
					.ease(Linear.INOUT).start(tweenManager);
		}
	};
	private JSONObject dataJson;
	
	// button
	private ImageButton btnPlay;
	private PriceButton btnBuy;
	private ImageButton btnBoostResurrect;
	private ImageButton btnBoostMegaCoin;
	private ImageButton btnBoostMagnet;
	private ImageButton btnBoostInvincible;
	private ImageButton btnBoostDoubleCoin;
	private ImageButton btnAddCoin;
	private ImageButton btnInbox;
	private ImageButton btnBoostTab;
	private ImageButton btnStoreTab;
	private RealPriceButton btnPurchase;
	private MoreGameButton btnMoreGame;

	/**
	 * Builds the screen as usual; when gotoStore is true it then opens the coin-package page
	 * instead of the boost page.
	 */
	public StoreScreen(final Game _game,
			boolean gotoStore, boolean isTutorial) {
		this(_game);

		if (gotoStore) {
			gotoStoreTab();
		}
	}

	/**
	 * Construction order matters: textures are loaded before the items and buttons that use them,
	 * and positions are loaded before the boost column reads selectorMargin.
	 */
	public StoreScreen(final Game _game) {
		super();
		game = _game;
		pageIndex = 0;
		// The map is kept by reference, so checkout changes to it show up in TimeControllor's
		// copy.
		userData = TimeControllor.getInstance().getUserData();
		boostDataMap = TimeControllor.getInstance().getBoostData();
		boughtBoostMap = new Hashtable<String, BoostData>();
		spentAmount = 0;
		selectionIndex = 0;

		txtHeaderPosition = new Vector2();
		txtDescPosition = new Vector2();
		txtCoinPosition = new Vector2();
		txtBuyPosition = new Vector2();

		// Both arrays hold five entries.
		sortPositions = new Vector2[5];
		items = new BoostItem[5];
		moreGameCountField = new MoreGameCountField();

		// initialize textures
		loadTextures();

		// initialize items
		BoostItem item = new BoostItem();
		// Each boost item pairs a large skin for the detail view with the small icon also used on
		// its list button; all four cost 1500.
		item.setType(Boost.Resurrection);
		item.setSkin(boostResurrectTexture);
		item.setIconSkin(btnBoostResurrectTexture);
		item.setName("Resurrection");
		item.setDesc("No more death");
		item.setPrice(1500);
		items[0] = item;

		item = new BoostItem();
		item.setType(Boost.Magnet);
		item.setSkin(boostMagnetTexture);
		item.setIconSkin(btnBoostMagnetTexture);
		item.setName("Magnet");
		item.setDesc("Collects carrots effortlessly");
		item.setPrice(1500);
		items[1] = item;

		item = new BoostItem();
		item.setType(Boost.Invincible);
		item.setSkin(boostInvincibleTexture);
		item.setIconSkin(btnBoostInvincibleTexture);
		item.setName("Sprinter");
		item.setDesc("Go invincible");
		item.setPrice(1500);
		items[2] = item;

		item = new BoostItem();
		item.setType(Boost.DoubleCoin);
		item.setSkin(boostDoubleCoinTexture);
		item.setIconSkin(btnBoostDoubleCoinTexture);
		item.setName("Double Carrot");
		item.setDesc("Double score after 500m");
		item.setPrice(1500);
		items[3] = item;

		// initialize camera
		camera = new OrthographicCamera(SCREEN_WIDTH, SCREEN_HEIGHT);
		// Centres the camera on the screen so that batch coordinates match pixel coordinates with
		// the origin at the bottom left.
		camera.position.set(SCREEN_WIDTH * 0.5f, SCREEN_HEIGHT * 0.5f, 0);
		camera.zoom = 1f;
		camera.update();

		// initialize SpriteBatch
		batch = new SpriteBatch();

		// initialize stage
		stage = new Stage(SCREEN_WIDTH, SCREEN_HEIGHT, true);

		// Buttons with two textures switch to the second one while pressed.
		btnPlay = new ImageButton(btnPlayTexture, btnPlayOverTexture);
		btnBuy = new PriceButton();
		btnBoostResurrect = new ImageButton(btnBoostResurrectTexture);
		btnBoostMegaCoin = new ImageButton(btnBoostMegaCoinTexture);
		btnBoostMagnet = new ImageButton(btnBoostMagnetTexture);
		btnBoostInvincible = new ImageButton(btnBoostInvincibleTexture);
		btnBoostDoubleCoin = new ImageButton(btnBoostDoubleCoinTexture);
		btnAddCoin = new ImageButton(btnAddCoinTexture, btnAddCoinOverTexture);
		btnInbox = new ImageButton(btnInboxTexture);
		btnBoostTab = new ImageButton(btnBoostTabTexture, btnBoostTabOverTexture);
		btnStoreTab = new ImageButton(btnStoreTabTexture, btnStoreTabOverTexture);
		btnPurchase = new RealPriceButton();
		btnMoreGame = MoreGameButton.newInstance();
		moreGameDialog = new MoreGameDialog();

		// The boost page is shown first, so the real-money purchase button starts hidden.
		btnPurchase.body.visible = false;
		btnInbox.visible = false;

		// initialize component for scroll
		boostColumn = new Table();
		storeColumn = new Table();
		boostScrollPane = new FlickScrollPane(boostColumn);
		// Only vertical scrolling is allowed in both panes.
		boostScrollPane.setScrollingDisabled(true, false);
		storeScrollPane = new FlickScrollPane(storeColumn);
		storeScrollPane.setScrollingDisabled(true, false);

		// Must run after the buttons and panes exist and before the column rows below, which would
		// otherwise get a height of 0 from selectorMargin.
		loadPositions();

		// init boost column
		boostColumn.add().expandX().height(selectorMargin);
		// An empty row of selectorMargin height sits above and below the four buttons; every row
		// has that height, so the scroll target of index * selectorMargin moves one button per
		// index.
		boostColumn.row();
		boostColumn.add(btnBoostResurrect).expandX().height(selectorMargin);
		boostColumn.row();
		boostColumn.add(btnBoostMagnet).expandX().height(selectorMargin);
		boostColumn.row();
		boostColumn.add(btnBoostInvincible).expandX().height(selectorMargin);
		boostColumn.row();
		boostColumn.add(btnBoostDoubleCoin).expandX().height(selectorMargin);
		boostColumn.row();
		boostColumn.add().expandX().height(selectorMargin);
		boostColumn.row();

		// Play commits the staged purchases first and then leaves for the game screen, so the
		// boosts reach WorldControllor before the game starts.
		btnPlay.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				buttonSound.play();
				checkOutStore();
				gotoGameScreen();
			}
		});
		// Each boost button sets its own index (0 to 3, matching items) and schedules the scroll
		// callback.
		btnBoostResurrect.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				buttonSound.play();
				selectionIndex = 0;
				Tween.call(scrollCallBack).start(tweenManager);
			}
		});

		btnBoostMagnet.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				buttonSound.play();
				selectionIndex = 1;
				Tween.call(scrollCallBack).start(tweenManager);
			}
		});

		btnBoostInvincible.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				buttonSound.play();
				selectionIndex = 2;
				Tween.call(scrollCallBack).start(tweenManager);
			}
		});

		btnBoostDoubleCoin.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				buttonSound.play();
				selectionIndex = 3;
				Tween.call(scrollCallBack).start(tweenManager);
			}
		});

		// Buys the selected boost when the cap still has room, the boost is neither staged nor
		// owned, and the pending balance covers the price. A failed check does nothing and plays
		// no sound.
		btnBuy.body.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				// For example, with two boosts owned and none staged, 2 + 0 < 3 allows one more
				// purchase.
				if (boostDataMap.size() + boughtBoostMap.size() < BOOST_LIMIT) {
					BoostItem item = (BoostItem) items[selectionIndex];
					BoostData boostData;
					int left;
					Mixpanel.getInstance();
					// The four cases differ only in the id string and the property key they
					// record.
					switch (item.getType()) {
						case Resurrection:
							if (!boughtBoostMap.containsKey("Resurrection")) {
								if (!boostDataMap.containsKey("Resurrection")) {
									// check balance
									left = (userData.getGenericBalance()
											+ userData.getPurchaseBalance())
											- spentAmount;
									// Example: a generic balance of 1000 plus a purchase balance
									// of 2000, minus 1500 already spent, leaves 1500, which covers
									// a price of 1500; spentAmount then becomes 3000.
									if (left >= item.getPrice()) {
										spentAmount += (int) item.getPrice();

										boostData = new BoostData();
										boostData.setId("Resurrection");
										// A new boost starts with a count of 3; updateBoostData
										// uses a count of exactly 3 to recognise a fresh purchase.
										boostData.setCount(3);
										boughtBoostMap.put("Resurrection", boostData);

										// On non-PC builds, a flag for this boost is stored in the
										// cached "finish" properties.
										if (!Runner.PC) {
											try {
												PropertiesCacher.getInstance()
														.get("finish")
														.put("Boost_1", "true");
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}

										// The payment sound is the only feedback for a successful
										// staging.
										paymentSound.play();
									}
								}
							}
							break;
						case Magnet:
							if (!boughtBoostMap.containsKey("Magnet")) {
								if (!boostDataMap.containsKey("Magnet")) {
									// check balance
									left = (userData.getGenericBalance()
											+ userData.getPurchaseBalance())
											- spentAmount;
									if (left >= item.getPrice()) {
										spentAmount += (int) item.getPrice();

										boostData = new BoostData();
										boostData.setId("Magnet");
										boostData.setCount(3);
										boughtBoostMap.put("Magnet", boostData);

										if (!Runner.PC) {
											try {
												PropertiesCacher.getInstance()
														.get("finish")
														.put("Boost_3", "true");
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
										
										paymentSound.play();
									}
								}
							}
							break;
						case Invincible:
							if (!boughtBoostMap.containsKey("Invincible")) {
								if (!boostDataMap.containsKey("Invincible")) {
									// check balance
									left = (userData.getGenericBalance()
											+ userData.getPurchaseBalance())
											- spentAmount;
									if (left >= item.getPrice()) {
										spentAmount += (int) item.getPrice();

										boostData = new BoostData();
										boostData.setId("Invincible");
										boostData.setCount(3);
										boughtBoostMap.put("Invincible", boostData);

										if (!Runner.PC) {
											try {
												PropertiesCacher.getInstance()
														.get("finish")
														.put("Boost_4", "true");
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
										
										paymentSound.play();
									}
								}
							}
							break;
						case DoubleCoin:
							if (!boughtBoostMap.containsKey("DoubleCoin")) {
								if (!boostDataMap.containsKey("DoubleCoin")) {
									// check balance
									left = (userData.getGenericBalance()
											+ userData.getPurchaseBalance())
											- spentAmount;
									if (left >= item.getPrice()) {
										spentAmount += (int) item.getPrice();

										boostData = new BoostData();
										boostData.setId("DoubleCoin");
										boostData.setCount(3);
										boughtBoostMap.put("DoubleCoin", boostData);

										if (!Runner.PC) {
											try {
												PropertiesCacher.getInstance()
														.get("finish")
														.put("Boost_5", "true");
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
										
										paymentSound.play();
									}
								}
							}
							break;
					}
				}
			}
		});

		// Maps selectionIndex 0 to 5 onto six product ids and starts a purchase; any other index
		// does nothing.
		btnPurchase.body.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				buttonSound.play();
				switch (selectionIndex) {
				case 0:
					PurchaseManager.getInstance().purchase("com_lanritra_carrotrunner_coin_package_a");
					break;
				case 1:
					PurchaseManager.getInstance().purchase("com_lanritra_carrotrunner_coin_package_b");
					break;
				case 2:
					PurchaseManager.getInstance().purchase("com_lanritra_carrotrunner_coin_package_c");
					break;
				case 3:
					PurchaseManager.getInstance().purchase("com_lanritra_carrotrunner_coin_package_d");
					break;
				case 4:
					PurchaseManager.getInstance().purchase("com_lanritra_carrotrunner_coin_package_e");
					break;
				case 5:
					PurchaseManager.getInstance().purchase("com_lanritra_carrotrunner_coin_package_f");
					break;
				}
			}
		});

		// Returns to the boost page: the selection and scroll are reset to the first row, and the
		// Buy button is swapped back in.
		btnBoostTab.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				buttonSound.play();
				pageIndex = 0;
				selectionIndex = 0;

				btnPurchase.body.visible = false;
				btnBuy.body.visible = true;
				boostScrollPane.setScrollY(0);
			}
		});

		// Opens the merchant dialog; on non-PC builds it also asks PurchaseManager to refresh its
		// items.
		btnAddCoin.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				merchantDialog.visible = true;
				buttonSound.play();

				if (!Runner.PC) {
					PurchaseManager.getInstance().updateItems();
				}
			}
		});

		// Opens the more-games dialog and, on non-PC builds, sends an "Open" event with this app's
		// package name to the cross-promotion tracker.
		btnMoreGame.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				buttonSound.play();
				moreGameDialog.visible = true;
				moreGameDialog.loadContent();

				if (!Runner.PC) {
					MixpanelAPI mixpanel = CrossPromoteMixpanel
							.getInstance(TimeControllor.getInstance()
									.getContext());

					org.json.JSONObject properties = new org.json.JSONObject();
					try {
						properties.put("Game",
								TimeControllor.getInstance().getContext()
										.getPackageName());
						properties.put("GameVersion", "3.0");
						mixpanel.track("Open", properties);
						mixpanel.flush();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});

		// Only actors added here receive the main stage's input and drawing.
		stage.addActor(btnAddCoin);
		stage.addActor(btnPlay);
		stage.addActor(btnBuy.body);
		stage.addActor(boostScrollPane);
		stage.addActor(storeScrollPane);
		stage.addActor(btnInbox);
		stage.addActor(btnBoostTab);
		stage.addActor(btnPurchase.body);
		stage.addActor(btnMoreGame);

		// Registers the accessor that lets tweens drive a FlickScrollPane's scroll Y through
		// SCROLL.
		Tween.registerAccessor(FlickScrollPane.class, new SpriteAccessor());
		
		// The ranked data cache is loaded only when the user's fbId is not "-1".
		if (!userData.getFbId().equals("-1")) {
			RankedDataCacher.getInstance().load();
		}
		
		// The main stage takes input first; render switches it to a dialog's stage while that
		// dialog is visible.
		Gdx.input.setInputProcessor(stage);
	}

	/**
	 * The balance is charged before the boosts are handed over; both steps run only from the Play
	 * button.
	 */
	private void checkOutStore() {
		updateBalance();
		updateBoostData();
	}

	/**
	 * Switches to the coin-package page: the selection and scroll are reset, and the purchase
	 * button replaces Buy.
	 */
	private void gotoStoreTab() {
		pageIndex = 1;
		selectionIndex = 0;
		btnBuy.body.visible = false;
		btnPurchase.body.visible = true;
		storeScrollPane.setScrollY(0);
	}

	/**
	 * The purchase balance is used up before the generic one. For example, with a purchase balance
	 * of 500 and a spend of 1500, the purchase balance drops to 0 and 1000 comes off the generic
	 * balance; with 2000 and 1500, the purchase balance becomes 500.
	 */
	private void updateBalance() {
		if (userData.getPurchaseBalance() < spentAmount) {
			userData.setGenericBalance(userData.getGenericBalance()
					- (spentAmount - userData.getPurchaseBalance()));
			userData.setPurchaseBalance(0);
		} else {
			userData.setPurchaseBalance(userData.getPurchaseBalance()
					- spentAmount);
		}
		// Reset so that the next visit starts with no pending spend.
		spentAmount = 0;
	}

	/**
	 * Runs in two passes. Owned boosts are each queued for the game and lose one use, and any that
	 * reach 0 are removed. Staged boosts are then queued, counted and lowered, and finally merged
	 * into the owned map.
	 */
	private void updateBoostData() {
		BoostData boostData;
		// update boost used count
		String key;
		List<String> toBeRemoved = new ArrayList<String>();
		// Keys are collected for removal and deleted after the loop, because removing inside a
		// keySet iteration without the iterator would break the iteration.
		for (Iterator<String> iter = boostDataMap.keySet().iterator(); iter.hasNext();) {
			key = iter.next();
			boostData = boostDataMap.get(key);
			if (boostData.getId().equals("Resurrection")) {
				WorldControllor.getInstance().getBoosts()
						.add(Boost.Resurrection);
			} else if (boostData.getId().equals("MegaCoin")) {
				WorldControllor.getInstance().getBoosts().add(Boost.MegaCoin);
			} else if (boostData.getId().equals("Magnet")) {
				WorldControllor.getInstance().getBoosts().add(Boost.Magnet);
			} else if (boostData.getId().equals("Invincible")) {
				WorldControllor.getInstance().getBoosts().add(Boost.Invincible);
			} else if (boostData.getId().equals("DoubleCoin")) {
				WorldControllor.getInstance().getBoosts().add(Boost.DoubleCoin);
			}
			// Each checkout uses up one run: a count of 3 becomes 2, and a count of 1 becomes 0
			// and is removed.
			boostData.setCount(boostData.getCount() - 1);
			if (boostData.getCount() <= 0) {
				toBeRemoved.add(key);
			}
		}
		// The owned map is cleaned before the staged boosts are merged in, so a fresh boost is not
		// lowered twice in one checkout.
		for (String itemKey : toBeRemoved) {
			boostDataMap.remove(itemKey);
		}

		// load boost data
		for (Iterator<String> iter = boughtBoostMap.keySet().iterator(); iter.hasNext();) {
			// A boost already in the world list is not added a second time.
			key = iter.next();
			boostData = boughtBoostMap.get(key);
			if (boostData.getId().equals("Resurrection")) {
				if (!WorldControllor.getInstance().getBoosts()
						.contains(Boost.Resurrection)) {
					WorldControllor.getInstance().getBoosts()
							.add(Boost.Resurrection);
				}

				// A count of exactly 3 marks a first checkout, so increaseCount runs once per
				// purchase, using the slot number of that boost.
				if (boughtBoostMap.get(key).getCount() == 3) {
					userData.increaseCount(0);
				}
			} else if (boostData.getId().equals("MegaCoin")) {
				if (!WorldControllor.getInstance().getBoosts()
						.contains(Boost.MegaCoin)) {
					WorldControllor.getInstance().getBoosts().add(Boost.MegaCoin);
				}
				if (boughtBoostMap.get(key).getCount() == 3) {
					userData.increaseCount(1);
				}
			} else if (boostData.getId().equals("Magnet")) {
				if (!WorldControllor.getInstance().getBoosts()
						.contains(Boost.Magnet)) {
					WorldControllor.getInstance().getBoosts().add(Boost.Magnet);
				}
				if (boughtBoostMap.get(key).getCount() == 3) {
					userData.increaseCount(2);
				}
			} else if (boostData.getId().equals("Invincible")) {
				if (!WorldControllor.getInstance().getBoosts()
						.contains(Boost.Invincible)) {
					WorldControllor.getInstance().getBoosts()
							.add(Boost.Invincible);
				}
				if (boughtBoostMap.get(key).getCount() == 3) {
					userData.increaseCount(3);
				}
			} else if (boostData.getId().equals("DoubleCoin")) {
				if (!WorldControllor.getInstance().getBoosts()
						.contains(Boost.DoubleCoin)) {
					WorldControllor.getInstance().getBoosts()
							.add(Boost.DoubleCoin);
				}
				if (boughtBoostMap.get(key).getCount() == 3) {
					userData.increaseCount(4);
				}
			}
			// A fresh purchase goes from 3 to 2 here, the same as an owned boost would for this
			// run.
			boughtBoostMap.get(key).setCount(boughtBoostMap.get(key).getCount() - 1);
		}
		// Staged entries overwrite owned ones with the same key, though the Buy checks keep the
		// two maps from sharing a key.
		boostDataMap.putAll(boughtBoostMap);
	}

	/**
	 * Sets absolute pixel coordinates for the 1280x720 layout, or the smaller layout used for
	 * every other screen setting.
	 */
	private void loadPositions() {
		// This branch uses pixel values sized for a 720-pixel-tall screen.
		if (ImageCacher.getScreen() == ImageCacher.Screen._1280_720) {
			btnInbox.x = 1136;
			btnInbox.y = 610;

			btnPlay.x = 1044;
			btnPlay.y = 30;
			
			// Aligns the more-games button to the top right corner, 8 pixels from the right edge
			// and 5 from the top.
			btnMoreGame.x = SCREEN_WIDTH - btnMoreGame.width - 8;
			btnMoreGame.y = 720 - btnMoreGame.height - 5;

			btnBuy.body.x = 950;
			btnBuy.body.y = 197;
			btnPurchase.body.x = 900;
			btnPurchase.body.y = 197;
			btnPurchase.body.width = 340;

			btnAddCoin.x = 340;
			btnAddCoin.y = 619;

			txtHeaderPosition.x = 404;
			txtHeaderPosition.y = 573;

			txtDescPosition.x = 670;
			txtDescPosition.y = 488;

			txtCoinPosition.x = 120;
			txtCoinPosition.y = 678;

			txtBuyPosition.x = 1050;
			txtBuyPosition.y = 265;

			boostScrollPane.x = 166;
			boostScrollPane.y = 20;
			storeScrollPane.x = 166;
			storeScrollPane.y = 20;

			boostScrollPane.height = 560;
			storeScrollPane.height = 560;

			btnBoostTab.x = 14;
			btnBoostTab.y = 486;
			btnStoreTab.x = 14;
			btnStoreTab.y = 370;

			imgBoostSize = 283;
			itemDialogSize = new Vector2(900, 415);
			itemDialogSize.x = 900;
			itemDialogSize.y = 415;
			scrollPanePosition = new Vector2(166, 120);
			imgBoostPosition = new Vector2(392, 200);
			selectorPosition = new Vector2(392, 250);
			selectorPosition = new Vector2(133, 206);
			selectorMargin = 185;
			// Icon slots step by 182 pixels: x = 367, 549, 731, 913 and 1095, all at y = 7.
			for (int i = 0; i < 5; i++) {
				sortPositions[i] = new Vector2(367 + i * 182, 7);
			}
		} else {
			// This branch uses pixel values sized for a 480-pixel-tall screen.
			btnInbox.x = 708;
			btnInbox.y = 405;

			btnPlay.x = 648;
			btnPlay.y = 20;

			btnMoreGame.x = SCREEN_WIDTH - btnMoreGame.width - 6;
			btnMoreGame.y = 480 - btnMoreGame.height - 3;
			
			btnBuy.body.x = 600;
			btnBuy.body.y = 133;
			btnPurchase.body.x = 550;
			btnPurchase.body.y = 133;
			btnPurchase.body.width = 225;

			btnAddCoin.x = 223;
			btnAddCoin.y = 416;

			txtHeaderPosition.x = 252;
			txtHeaderPosition.y = 385;

			txtDescPosition.x = 447;
			txtDescPosition.y = 327;

			txtCoinPosition.x = 79;
			txtCoinPosition.y = 455;

			txtBuyPosition.x = 665;
			txtBuyPosition.y = 178;

			boostScrollPane.x = 86;
			boostScrollPane.y = 20;
			storeScrollPane.x = 86;
			storeScrollPane.y = 20;

			boostScrollPane.height = 370;
			storeScrollPane.height = 370;
			btnBoostTab.x = 6;
			btnBoostTab.y = 326;
			btnStoreTab.x = 6;
			btnStoreTab.y = 250;

			imgBoostSize = 205;
			itemDialogSize = new Vector2(550, 275);
			scrollPanePosition = new Vector2(106, 80);
			imgBoostPosition = new Vector2(252, 155);
			selectorPosition = new Vector2(83, 137);
			selectorMargin = 125;

			// Icon slots step by 111 pixels: x = 236, 347, 458, 569 and 680.
			for (int i = 0; i < 5; i++) {
				sortPositions[i] = new Vector2(236 + i * 111, 7);
			}
		}

	}

	/**
	 * Each ImageCacher.load call comes before the getTexture calls that read from that group.
	 */
	private void loadTextures() {
		ImageCacher.load("store");
		bgTexture = ImageCacher.getTexture("store-background");

		ImageCacher.load("store-content");
		btnBoostLemonTexture = ImageCacher
				.getTexture("store-boost-small-juicyLemon");
		btnBoostResurrectTexture = ImageCacher
				.getTexture("store-boost-small-resurrection");
		btnBoostMegaCoinTexture = ImageCacher
				.getTexture("store-boost-small-foodMega");
		btnBoostMagnetTexture = ImageCacher
				.getTexture("store-boost-small-magnet");
		btnBoostInvincibleTexture = ImageCacher
				.getTexture("store-boost-small-invincible");
		btnBoostDoubleCoinTexture = ImageCacher
				.getTexture("store-boost-small-foodDouble");

		boostResurrectTexture = ImageCacher
				.getTexture("store-boost-big-resurrection");
		boostMegaCoinTexture = ImageCacher
				.getTexture("store-boost-big-foodMega");
		boostMagnetTexture = ImageCacher.getTexture("store-boost-big-magnet");
		boostInvincibleTexture = ImageCacher
				.getTexture("store-boost-big-invincible");
		boostDoubleCoinTexture = ImageCacher
				.getTexture("store-boost-big-foodDouble");

		selectorTexture = ImageCacher.getTexture("store-selector");

		ImageCacher.load("button");

		addLemonBgTexture = ImageCacher.getTexture("addLemon-bg");
		btnBoostTabTexture = ImageCacher.getTexture("btn-store-tab-boost");
		btnBoostTabOverTexture = ImageCacher
				.getTexture("btn-store-tab-boost-over");
		btnStoreTabTexture = ImageCacher.getTexture("btn-store-tab-coin");
		btnStoreTabOverTexture = ImageCacher
				.getTexture("btn-store-tab-coin-over");
		btnPlayTexture = ImageCacher.getTexture("btn-menu-play");
		btnPlayOverTexture = ImageCacher.getTexture("btn-menu-play-over");
		btnAddCoinTexture = ImageCacher.getTexture("btn-lemon-add");
		btnAddCoinOverTexture = ImageCacher.getTexture("btn-lemon-add-over");
		btnInboxTexture = ImageCacher.getTexture("btn-inbox");

		// fonts
		nameFont = AssetHelper.getInstance().get(
				"data/" + ImageCacher.getFolder()
						+ "/font/store-item-name.fnt", BitmapFont.class);
		// Font paths include ImageCacher's folder, so each resolution gets its own font files from
		// the asset manager.
		descFont = AssetHelper.getInstance().get(
				"data/" + ImageCacher.getFolder()
						+ "/font/store-item-description.fnt", BitmapFont.class);
		priceFont = AssetHelper.getInstance().get(
				"data/" + ImageCacher.getFolder() + "/font/btn-buy.fnt",
				BitmapFont.class);
		coinFont = AssetHelper.getInstance().get(
				"data/" + ImageCacher.getFolder()
						+ "/font/store-lemonCount.fnt", BitmapFont.class);
		boostCountFont = AssetHelper.getInstance().get(
				"data/" + ImageCacher.getFolder()
						+ "/font/store-item-count.fnt", BitmapFont.class);

		// sounds
		buttonSound = AssetHelper.getInstance().get("data/sound/button.mp3",
				Sound.class);
		paymentSound = AssetHelper.getInstance().get("data/sound/payment.mp3",
				Sound.class);

	}

	/**
	 * Each InputProcessor method returns false, marking the event as unhandled; the constructor
	 * and render give input to the stages, not to this object.
	 */
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean touchMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	// Render
	@Override
	public void render(float delta) {
		// The tween and time updates run before drawing, so a scroll started this frame is drawn
		// in its new place.
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Pane visibility follows pageIndex every frame, so the tab listeners only have to change
		// the index.
		if (pageIndex == 1) {
			boostScrollPane.visible = false;
			storeScrollPane.visible = true;
		} else {
			boostScrollPane.visible = true;
			storeScrollPane.visible = false;
		}
		// Keeps TimeControllor's shared clock running while the store is shown.
		TimeControllor.getInstance().update(delta);
		tweenManager.update(delta); // updating tween manager, update is required

		// The batch is ended before stage.draw, because the stage draws with its own batch.
		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		// draw
		batch.draw(bgTexture, 0, 0, bgTexture.getRegionWidth(), bgTexture.getRegionHeight());

		// energyPosition is given a value for each layout.
		Vector2 energyPosition = new Vector2(0,0);
		if (ImageCacher.getScreen() == ImageCacher.Screen._1280_720) {
			batch.draw(addLemonBgTexture, 10, 611);
			energyPosition.x = 790;
			energyPosition.y = 595;
		} else {
			batch.draw(addLemonBgTexture, 3, 410);
			energyPosition.x = 490;
			energyPosition.y = 400;
		}
		
		batch.end();

		// Background and balance frame go under the stage actors; the detail text, icon strip and
		// selector below are drawn over them.
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

		batch.begin();

		drawSelectedItem();
		drawSortList();
		// Shows the balance minus pending spend; for example, 3000 with 1500 staged shows 1500.
		coinFont.draw(
				batch,
				String.valueOf((userData.getGenericBalance() + userData
						.getPurchaseBalance()) - spentAmount), txtCoinPosition.x,
				txtCoinPosition.y);

		// The selector is drawn at a fixed place; it is the panes that scroll beneath it.
		batch.draw(selectorTexture, selectorPosition.x, selectorPosition.y);

		batch.end();

		batch.begin();

		// Dialogs are drawn last so they cover everything else, with the merchant dialog over the
		// more-games one.
		if (moreGameDialog.visible) {
			moreGameDialog.draw(batch);
		}
		
		// draw dialog
		if (merchantDialog.visible) {
			merchantDialog.draw(batch);
		}
		
		moreGameCountField.draw(batch, btnMoreGame.x, btnMoreGame.y);

		batch.end();

		// update stage dialog
		if (moreGameDialog.visible) {
			// Drawing errors from a dialog stage are printed and the frame continues.
			moreGameDialog.stage.act(Gdx.graphics.getDeltaTime());
			try {
				moreGameDialog.stage.draw();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The input processor is set every frame; the more-games dialog takes precedence over
			// the merchant dialog, and the main stage gets input back once both are hidden.
			Gdx.input.setInputProcessor(moreGameDialog.stage);
		} else if (merchantDialog.visible) {
			merchantDialog.stage.act(Gdx.graphics.getDeltaTime());
			try {
				merchantDialog.stage.draw();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Gdx.input.setInputProcessor(merchantDialog.stage);
		} else {
			// stage dialog keep its own inputProcesser
			Gdx.input.setInputProcessor(stage);
		}

	}

	/**
	 * On the store page, the pane is hidden while PurchaseManager is loading or has a connection
	 * error, and shown once it reports Completed.
	 */
	private void checkState() {
		if (pageIndex == 1) {
			switch (PurchaseManager.getInstance().getState()) {
			case Loading:
				storeScrollPane.visible = false;
				break;
			case Connection_error:
				storeScrollPane.visible = false;
				break;
			case Completed:
				storeScrollPane.visible = true;
				break;
			}
		}
	}

	/**
	 * Centres a status message inside the item dialog area; for example, in the 1280x720 layout
	 * its centre x is 392 + 900 / 2 = 842, shifted left by half the text width.
	 */
	@SuppressWarnings("unused")
	private void drawStateText() {
		if (pageIndex == 1) {
			if (PurchaseManager.getInstance().getState() == PurchaseManager.State.Loading) {
				descFont.draw(batch, "Loading...", imgBoostPosition.x
						+ (itemDialogSize.x / 2)
						- (descFont.getBounds("Loading...").width / 2),
						imgBoostPosition.y + (itemDialogSize.y / 2)
								- (descFont.getBounds("Loading...").height / 2));
			} else if (PurchaseManager.getInstance().getState() == PurchaseManager.State.Connection_error) {
				descFont.draw(batch, "Connection fail", imgBoostPosition.x
						+ (itemDialogSize.x / 2)
						- (descFont.getBounds("Connection fail").width / 2),
						imgBoostPosition.y
								+ (itemDialogSize.y / 2)
								- (descFont.getBounds("Connection fail").height / 2));
			}
		}
	}

	/**
	 * The index i carries on from the owned loop into the staged one, so staged icons follow the
	 * owned ones in the sortPositions slots.
	 */
	private void drawSortList() {
		int i = 0;
		TextureRegion image;
		BoostData boostData;
		// Hashtable key order decides the slot order, not the order in which boosts were bought.
		for (String key : boostDataMap.keySet()) {
			image = null;
			boostData = boostDataMap.get(key);
			if (boostData.getId().equals("Resurrection")) {
				image = btnBoostResurrectTexture;
			} else if (boostData.getId().equals("MegaCoin")) {
				image = btnBoostMegaCoinTexture;
			} else if (boostData.getId().equals("Magnet")) {
				image = btnBoostMagnetTexture;
			} else if (boostData.getId().equals("Invincible")) {
				image = btnBoostInvincibleTexture;
			} else if (boostData.getId().equals("DoubleCoin")) {
				image = btnBoostDoubleCoinTexture;
			}

			batch.draw(image, sortPositions[i].x, sortPositions[i].y);
			// The count is drawn as, for example, "3x", offset right by the width of the text "13"
			// and raised 1.2 line heights above the slot's y.
			boostCountFont.draw(batch, String.valueOf(boostData.getCount())
					+ "x", sortPositions[i].x
					+ boostCountFont.getBounds("13").width, sortPositions[i].y
					+ (boostCountFont.getLineHeight() * 1.2f));
			i++;
		}

		// Staged boosts already show their count of 3 before checkout.
		for (String key : boughtBoostMap.keySet()) {
			image = null;
			boostData = boughtBoostMap.get(key);
			if (boostData.getId().equals("Resurrection")) {
				image = btnBoostResurrectTexture;
			} else if (boostData.getId().equals("MegaCoin")) {
				image = btnBoostMegaCoinTexture;
			} else if (boostData.getId().equals("Magnet")) {
				image = btnBoostMagnetTexture;
			} else if (boostData.getId().equals("Invincible")) {
				image = btnBoostInvincibleTexture;
			} else if (boostData.getId().equals("DoubleCoin")) {
				image = btnBoostDoubleCoinTexture;
			}

			batch.draw(image, sortPositions[i].x, sortPositions[i].y);
			boostCountFont.draw(batch, String.valueOf(boostData.getCount())
					+ "x", sortPositions[i].x
					+ boostCountFont.getBounds("13").width, sortPositions[i].y
					+ (boostCountFont.getLineHeight() * 1.2f));
			i++;
		}
	}

	/**
	 * The boost page reads the built-in items array, and the store page looks up purchaseId among
	 * PurchaseManager's items; nothing is drawn when the lookup finds no item.
	 */
	private void drawSelectedItem() {
		StoreItem item = null;
		// selectionIndex must stay between 0 and 3 here, since items has only those four entries
		// filled.
		if (pageIndex == 0) {
			item =  items[selectionIndex];
		} else {
			TextureRegion image = null;
			// The store item's skin is set from the local image variable before drawing.
			item = PurchaseManager.getInstance().getItems().get(purchaseId);
			if (item != null) {
				item.setSkin(image);
			}

		}

		if (item != null) {
			nameFont.draw(batch, item.getName(), txtHeaderPosition.x,
					txtHeaderPosition.y);
			descFont.drawMultiLine(batch, item.getDesc(), txtDescPosition.x,
					txtDescPosition.y);

			if (item instanceof BoostItem) {
				// The float price is cut to an int for the button text, so 1500 shows as "1500".
				btnBuy.setText(String.valueOf((int) ((BoostItem) item).getPrice()));
			} else {
				btnPurchase.setText(((PurchaseItem) item).getPrice());
			}
			// Centres the skin in an imgBoostSize square with integer division; for example, a
			// 200-pixel-wide skin in the 283 square gives 392 + 83 / 2 = 433.
			batch.draw(item.getSkin(), imgBoostPosition.x
					+ (imgBoostSize - item.getSkin().getRegionWidth()) / 2,
					imgBoostPosition.y
							+ (imgBoostSize - item.getSkin().getRegionHeight())
							/ 2);
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
		// Being hidden by a screen change releases the batch and stage, so this instance cannot be
		// shown again afterward.
		dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Only the batch and the main stage are released here.
	 */
	@Override
	public void dispose() {
		if (batch != null) {
			batch.dispose();
		}
		if (stage != null) {
			stage.dispose();
		}
	}

	/**
	 * Both screen changes build a new GameScreen with the shared static game; the flag is true for
	 * help and false for play.
	 */
	public void gotoHelpScreen() {
		game.setScreen(new GameScreen(game, true));
	}

	/**
	 * Background music is paused, if any is set, before the game screen takes over.
	 */
	public void gotoGameScreen() {
		if (TimeControllor.getInstance().getBgMusic() != null) {
			TimeControllor.getInstance().getBgMusic().pause();
		}
		game.setScreen(new GameScreen(game, false));
	}

	/**
	 * Exposes a FlickScrollPane's vertical scroll to the tween engine, so the selection tween can
	 * animate it.
	 */
	public class SpriteAccessor implements TweenAccessor<FlickScrollPane> {
		/**
		 * The only tween type handled; scrollCallBack uses it.
		 */
		public static final int SCROLL = 1;

		/**
		 * Places the current scroll Y in slot 0 as the tween's starting value.
		 */
		@Override
		public int getValues(FlickScrollPane target, int tweenType,
				float[] returnValues) {
			switch (tweenType) {
			case SCROLL:
				returnValues[0] = target.getScrollY();
				return 2;
			default:
				assert false;
				return -1;
			}
		}

		/**
		 * Applies each interpolated value to the pane's scroll Y; other tween types are ignored.
		 */
		@Override
		public void setValues(FlickScrollPane target, int tweenType,
				float[] newValues) {
			switch (tweenType) {
			case SCROLL:
				target.setScrollY(newValues[0]);
				break;
			default:
				break;
			}
		}
	}

}
