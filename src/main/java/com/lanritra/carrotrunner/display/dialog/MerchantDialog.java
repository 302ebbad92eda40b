/*
 * Builds a coin store on top of GameDialog's dim overlay and stage. The constructor loads
 * textures, a font and a click sound, refreshes the purchase items except on PC, and lays out a
 * title bar with a close cross above a scroll pane that scrolls only vertically. It then fills the
 * scroll pane's table with one cell per package in sortArray order, two cells per row. Each cell's
 * price button plays the sound and passes that item's id to PurchaseManager.
 */
package com.lanritra.carrotrunner.display.dialog;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.lanritra.carrotrunner.Runner;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.display.button.RealPriceButton;
import com.lanritra.carrotrunner.model.PurchaseItem;
import com.lanritra.carrotrunner.payment.PurchaseManager;

import java.util.Map;

public class MerchantDialog extends GameDialog {

	private Sound buttonSound;

	private TextureRegion btnCrossTexture;
	private TextureRegion titleTexture;
	private TextureRegion baseTexture;
	private TextureRegion bestDualTexture;
	private BitmapFont itemTitleFont;

	private Image imgTitle;
	private Image btnCross;
	private FlickScrollPane scrollPane;
	private Table table;
	private Table mainTable;

	/**
	 * These keys fix both which packages are shown and their order, and each one must exist in
	 * PurchaseManager's item map because the loop below dereferences map lookups directly.
	 */
	private String[] sortArray = new String[] {
			"com_lanritra_carrotrunner_coin_package_f",
			"com_lanritra_carrotrunner_coin_package_e",
			"com_lanritra_carrotrunner_coin_package_d",
			"com_lanritra_carrotrunner_coin_package_c",
			"com_lanritra_carrotrunner_coin_package_b",
			"com_lanritra_carrotrunner_coin_package_a",
	};

	public MerchantDialog() {
		super();

		ImageCacher.load("button");
		buttonSound = AssetHelper.getInstance().get("data/sound/button.mp3",
				Sound.class);
		btnCrossTexture = ImageCacher.getTexture("btn-cross");

		ImageCacher.load("store-content");
		titleTexture = ImageCacher.getTexture("store-coin-title");
		baseTexture = ImageCacher.getTexture("store-coin-base");
		bestDualTexture = ImageCacher.getTexture("store-bestDeal");

		itemTitleFont = AssetHelper.getInstance().get(
				"data/" + ImageCacher.getFolder() + "/font/storeCoin-title.fnt",
				BitmapFont.class);
		
		// On non-PC builds the item list is refreshed before getItems is read further down in this
		// constructor.
		if (!Runner.PC)
			PurchaseManager.getInstance().updateItems();

		
		// Create main table and add the title
		imgTitle = new Image(titleTexture);

		this.btnCross = new Image(btnCrossTexture);

		scrollPane = new FlickScrollPane();
		table = new Table();
		table.top();
		scrollPane = new FlickScrollPane(table);

		// Horizontal scrolling is disabled and vertical scrolling is kept, so a long list of
		// packages scrolls up and down.
		scrollPane.setScrollingDisabled(true, false);

		mainTable = new Table();
		
		// 16 = right alignment
		btnCross.setAlign(16);
		Table titleLayout = new Table();

		titleLayout.add().expandX();
		titleLayout.add(btnCross).padRight(10);
		
		// Stacking puts the cross layout on top of the title image, with an empty expanding cell
		// that pushes the cross to the right edge.
		mainTable.stack(imgTitle, titleLayout);
		mainTable.row();
		
		mainTable.add(scrollPane).colspan(2).expand().fill().top();
		mainTable.row();
		mainTable.setFillParent(true);
		stage.addActor(mainTable);

		btnCross.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				visible = false;
			}
		});
		
		Map<String, PurchaseItem> itemMap = PurchaseManager.getInstance().getItems();
		
		table.row().padTop(15);
		
		int count = 0;
		// build one cell per coin package, two per row
		for (int i = 0; i < sortArray.length; i++) {
			// The item id is copied into a final local so that the click listener created in this
			// iteration buys this item and no later one.
			String key = sortArray[i];
			
			Image imgBg = new Image(baseTexture);
			
			Image imgIcon = new Image(itemMap.get(key).getSkin());
			
			Label lblTitle = new Label(itemMap.get(key).getName(), new Label.LabelStyle(
					itemTitleFont, null));
			
			RealPriceButton btnPurchase = new RealPriceButton();
			
			final String itemId = itemMap.get(key).getId();
			
			Image imgBest = new Image(bestDualTexture);
			
			int iconColWidth;
			int btnPurchaseWidth;
			int btnPurchaseCellWidth;
			
			// The sizes depend on the screen class, giving 280 px buttons in 356 px cells with a
			// 170 px icon column at 1280x720, and 180, 240 and 110 px on any other screen.
			if (ImageCacher.getScreen() == ImageCacher.Screen._1280_720) {
				btnPurchaseWidth = 280;
				btnPurchase.body.width = btnPurchaseWidth;
				btnPurchaseCellWidth = 356;
				iconColWidth = 170;
			} else {
				btnPurchaseWidth = 180;
				btnPurchase.body.width = btnPurchaseWidth;
				btnPurchaseCellWidth = 240;
				iconColWidth = 110;
			}
			
			btnPurchase.setFontScale(0.6f);
			btnPurchase.setText(itemMap.get(key).getPrice());
			Table buttonContainer = new Table();
			buttonContainer.add(btnPurchase.body).width(btnPurchaseWidth);
			Table containerTable = new Table();
			
			containerTable.width = imgBg.getRegion().getRegionWidth();
			containerTable.height = imgBg.getRegion().getRegionHeight();
			
			Table contentTable = new Table();
			contentTable.add(lblTitle).colspan(2).left().padLeft(12);
			contentTable.row();
			contentTable.add(imgIcon).center().width(iconColWidth);
			contentTable.add(buttonContainer).expandX().width(btnPurchaseCellWidth).center();
			contentTable.padBottom(10);
			
			Table bestDualTable = new Table();
			bestDualTable.add(imgBest).expand().left();
			
			// Only package f, which comes first in sortArray, gets the best-deal badge stacked
			// over its content.
			if (key.equals("com_lanritra_carrotrunner_coin_package_f"))
				containerTable.stack(contentTable, bestDualTable);
			else
				containerTable.stack(contentTable);

			btnPurchase.body.setClickListener(new ClickListener() {
				@Override
				public void click(Actor actor, float x, float y) {
					buttonSound.play();
					PurchaseManager.getInstance().purchase(itemId);
				}
			});
				
			btnPurchase.body.layout();
			
			// Even counts open a row with right padding, and odd counts add left padding and then
			// start a new row, so the six keys fill three rows: f and e, then d and c, then b and
			// a.
			if (count % 2 == 0)
				table.stack(imgBg, containerTable).padRight(5).top();
			else if (count % 2 == 1)
				table.stack(imgBg, containerTable).padLeft(5).top();
			
			
			if (count % 2 == 1) {
				table.row().padTop(10);
			}
			
			count += 1;
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
	}
}
