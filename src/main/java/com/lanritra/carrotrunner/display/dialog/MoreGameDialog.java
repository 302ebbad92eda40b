/*
 * Lists other games to promote inside a GameDialog, using rows built from MoreGameDataCacher's
 * list. The constructor only builds the title bar, the close cross and an empty vertical scroll
 * pane, and loadContent must be called to fill it. Closing hides the dialog, empties the table and
 * asks the cacher to load again, so loadContent has to run again before the next showing. Each
 * row's button either launches an installed game or opens its store page, and in both cases it
 * records the click through CrossDataHandler. draw also calls the cacher's update on every frame.
 */
package com.lanritra.carrotrunner.display.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.utils.Scaling;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.lanritra.carrotrunner.Runner;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.CrossDataHandler;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.data.MoreGameDataCacher;
import com.lanritra.carrotrunner.data.model.MoreGameData;
import com.lanritra.carrotrunner.display.button.InstallOrPlayButton;
import com.lanritra.carrotrunner.track.CrossPromoteMixpanel;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreGameDialog extends GameDialog {

	private TextureRegion btnCrossTexture;
	private TextureRegion titleTexture;
	private TextureRegion hotTexture;
	private TextureRegion iconBgTexture;
	private TextureRegion contentBgTexture;
	private TextureRegion amountBgTexture;

	private BitmapFont nameFont;
	private BitmapFont contentFont;
	private BitmapFont amountFont;
	private BitmapFont alertFont;

	private Image imgTitle;
	private Image btnCross;
	private FlickScrollPane scrollPane;
	private Table table;
	private Table mainTable;

	private int rowIndex;

	public MoreGameDialog() {
		super();

		ImageCacher.load("button");
		btnCrossTexture = ImageCacher.getTexture("btn-cross");

		ImageCacher.load("moreGames");
		titleTexture = ImageCacher.getTexture("moreGames-title");
		hotTexture = ImageCacher.getTexture("moreGames-table-hot");
		iconBgTexture = ImageCacher.getTexture("moreGames-table-left");
		contentBgTexture = ImageCacher.getTexture("moreGames-table-middle");
		amountBgTexture = ImageCacher.getTexture("moreGames-table-right-bottom");

		nameFont = AssetHelper.getInstance().get(
				"data/" + ImageCacher.getFolder()
						+ "/font/moreGames-title.fnt", BitmapFont.class);

		contentFont = AssetHelper.getInstance().get(
				"data/" + ImageCacher.getFolder()
						+ "/font/moreGames-content.fnt", BitmapFont.class);

		amountFont = AssetHelper.getInstance().get(
				"data/" + ImageCacher.getFolder()
						+ "/font/moreGames-reward.fnt", BitmapFont.class);

		alertFont = AssetHelper.getInstance().get(
				"data/" + ImageCacher.getFolder()
						+ "/font/moreGames-alert.fnt", BitmapFont.class);

		// Create main table and add the title
		imgTitle = new Image(titleTexture);

		this.btnCross = new Image(btnCrossTexture);

		scrollPane = new FlickScrollPane();

		table = new Table();
		table.top();
		scrollPane = new FlickScrollPane(table);

		scrollPane.setScrollingDisabled(true, false);

		mainTable = new Table();

		// 16 = right alignment
		btnCross.setAlign(16);
		Table titleLayout = new Table();

		titleLayout.add().expandX();
		titleLayout.add(btnCross).padRight(10);

		mainTable.stack(imgTitle, titleLayout);
		mainTable.row();
		mainTable.add(scrollPane).colspan(2).expand().fill().top();
		mainTable.row();
		// The rows are thrown away on close, so stale data is never shown, and a fresh load is
		// started for the next time the dialog opens.
		btnCross.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				visible = false;
				table.clear();
				table.invalidate();

				MoreGameDataCacher.getInstance().load();
			}
		});

		mainTable.setFillParent(true);
		stage.addActor(mainTable);
	}

	/**
	 * Clearing first lets the method be called repeatedly without duplicating rows.
	 */
	public void loadContent() {
		table.clear();
		table.invalidate();

		// When the list is empty, a single No Connection label is shown, and the loop below then
		// adds nothing.
		if (MoreGameDataCacher.getInstance().getList().size() == 0) {
			Label lblError = new Label("No Connection", new Label.LabelStyle(
					alertFont, null));

			table.add(lblError).top();
		}

		// build one row per promoted game
		synchronized (MoreGameDataCacher.getInstance().getList()) {
			// The loop runs while holding the list's monitor, so other code that synchronizes on
			// the same list cannot change it during iteration.
			for (final MoreGameData data : MoreGameDataCacher.getInstance()
					.getList()) {
				
				// Entries whose id is "3" are skipped and get no row.
				if ("3".equals(data.getId())) {
					continue;
				}
				
				Image imgIconBg = new Image(iconBgTexture);
				Table imgContentBg = new Table();

				Image imgAmountBg = new Image(amountBgTexture);

				Label lblName = new Label(data.getName(), new Label.LabelStyle(
						nameFont, null));
				Label lblContent = new Label(data.getDescription(),
						new Label.LabelStyle(contentFont, null));
				Label lblAmount;

				// At 1280x720 the amount and the word carrot go on two lines, and on other screens
				// they share one line.
				if (ImageCacher.getScreen() == ImageCacher.Screen._1280_720) {
					lblAmount = new Label(data.getAmount() + "\n" + "carrot",
							new Label.LabelStyle(amountFont, null));
				} else {
					lblAmount = new Label(data.getAmount() + " " + "carrot",
							new Label.LabelStyle(amountFont, null));
				}

				final InstallOrPlayButton btnInstall = new InstallOrPlayButton();

				final Context context = TimeControllor.getInstance()
						.getContext();
				final String packageName = data.getPackageName();
				
				// The button's skin and click action both follow whether the package is installed
				// at the moment loadContent runs, and are not rechecked at click time.
				if (MoreGameDataCacher.isAppInstalled(packageName)) {
					btnInstall.switchSkin();
					btnInstall.setClickListener(new ClickListener() {
						@Override
						public void click(Actor actor, float x, float y) {
							Intent LaunchIntent = context.getPackageManager()
									.getLaunchIntentForPackage(packageName);
							// A package with no launcher activity has no intent to start.
							if (LaunchIntent != null) {
								context.startActivity(LaunchIntent);
							}

							// The launch is recorded with the entry's id and amount whether or not
							// an intent was found.
							CrossDataHandler.getInstance().add("3",
									data.getId(), false,
									String.valueOf(data.getAmount()));
						}
					});

				} else {
					btnInstall.setClickListener(new ClickListener() {
						@Override
						public void click(Actor actor, float x, float y) {
							// The market scheme is tried first, and if no activity can handle it
							// the same id is opened as a web store URL instead.
							// FLAG_ACTIVITY_NEW_TASK is set because the context is not necessarily
							// an Activity, and Android requires the flag when starting an activity
							// from any other kind of context.
							try {
								Intent i = new Intent("android.intent.action.VIEW",
										Uri.parse("market://details?id="
												+ packageName));
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(i);
							} catch (ActivityNotFoundException e) {
								Intent i = new Intent("android.intent.action.VIEW",
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ packageName));
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(i);
							}
							CrossDataHandler.getInstance().add("3",
									data.getId(), false,
									String.valueOf(data.getAmount()));

							// Install analytics are sent only on non-PC builds, after the click
							// has been recorded.
							if (!Runner.PC) {
								MixpanelAPI mixpanel = CrossPromoteMixpanel
										.getInstance(TimeControllor
												.getInstance().getContext());
								JSONObject properties = new JSONObject();
	
								try {
									
									properties.put(
											"Game",
											TimeControllor.getInstance()
													.getContext()
													.getPackageName());
									properties.put("GameVersion", "3.0");
									properties.put("Target", data.getPackageName());
									// Rank is the entry's order number divided by the list length,
									// as a float, for example 2 of 8 entries gives 0.25.
									properties.put(
											"Rank",
											String.valueOf((float) data
													.getOrderNumber()
													/ MoreGameDataCacher
															.getInstance()
															.getList().size()));
									mixpanel.track("Install", properties);
									mixpanel.flush();
	
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});
				}

				// The middle background is a NinePatch sized to its texture, so the description
				// sits over a stretchable panel.
				imgContentBg.setBackground(new NinePatch(contentBgTexture));
				imgContentBg.width = contentBgTexture.getRegionWidth();
				imgContentBg.height = contentBgTexture.getRegionHeight();

				imgContentBg.add(lblContent).left();
				lblAmount.setAlignment(1);

				lblContent.setAlignment(4, 8);
				lblContent.setFillParent(true);
				lblContent.setWrap(true);

				Image imgIcon = data.getIcon();
				imgIcon.setScaling(Scaling.none);
				imgIcon.setAlign(2);

				// At 1280x720 each row has four cells: icon, description, install button and
				// amount.
				if (ImageCacher.getScreen() == ImageCacher.Screen._1280_720) {
					Table contentTable = new Table();
					contentTable.add(lblName).left().padLeft(20);
					contentTable.row();
					contentTable.add(lblContent).left();
					contentTable.row();
					contentTable.setFillParent(true);
					contentTable.align(8);

					table.stack(imgIconBg, imgIcon);
					table.stack(imgContentBg, contentTable);
					table.add(btnInstall);
					table.stack(imgAmountBg, lblAmount);
					table.row();
				} else {
					Table contentTable = new Table();
					contentTable.add(lblName).left().padLeft(20);
					contentTable.row();
					contentTable.add(lblContent).left().expand();
					contentTable.row();
					contentTable.setFillParent(true);
					contentTable.align(8);

					Table rightContainer = new Table();

					rightContainer.add(btnInstall);
					rightContainer.row();
					rightContainer.stack(imgAmountBg, lblAmount);

					table.stack(imgIconBg, imgIcon);
					table.stack(imgContentBg, contentTable);
					table.add(rightContainer);
					table.row();
				}
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		// The cacher is updated once per frame through this draw call.
		MoreGameDataCacher.getInstance().update();
	}
}
