/*
 * Shows a popup offering one rare boost, chosen by itemIndex from a table of offers built in the
 * constructor. draw renders the dim overlay, panel, item art and text only while visible is set,
 * and places the buttons again on every frame. Buying checks the combined balances, adds the boost
 * to the world controller, adds the price to spentAmount and swaps the buy button for a play
 * button. Play then settles the balance through updateBalance before going to the main screen. The
 * cross button closes the popup and goes to the store.
 */
package com.lanritra.carrotrunner.display.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.lanritra.carrotrunner.Runner;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.display.button.PlayButton;
import com.lanritra.carrotrunner.display.button.PriceButton;
import com.lanritra.carrotrunner.model.BoostItem;
import com.lanritra.carrotrunner.screens.RecordScreen;
import com.lanritra.carrotrunner.track.PropertiesCacher;
import com.lanritra.carrotrunner.view.WorldRenderer;

import org.json.JSONException;

public class RareBoostDialog {

    /**
     * Static finals, so both hold the Gdx graphics size read once when the class is initialised;
     * later resizes do not change them.
     */
    private static final int SCREEN_WIDTH = Gdx.graphics.getWidth();
    private static final int SCREEN_HEIGHT = Gdx.graphics.getHeight();

    /**
     * Nothing in this class sets this to true, so callers must set it, with a valid itemIndex,
     * before draw shows anything.
     */
    public boolean visible = false;
    /**
     * Picks the offer in items. The cross button resets it to -1, so it must be set again before
     * the dialog is reopened.
     */
    public int itemIndex;

    /**
     * Coins committed by purchases but not yet taken from userData; updateBalance deducts and
     * clears it.
     */
    private int spentAmount;
    private UserData userData;

    private TextureRegion btnCrossTexture;
    private TextureRegion dimTexture;

    private TextureRegion bgTexture;
    private TextureRegion rareDoubleCoinTexture;
    private TextureRegion rareInvincibleTexture;
    private TextureRegion rareMagnetTexture;
    private TextureRegion rareMegaCoinTexture;
    private TextureRegion titleTexture;

    private PriceButton btnBuy;
    private PlayButton btnPlay;
    private ImageButton btnCross;

    public Stage stage;

    private BitmapFont font;

    private EnergyFillDialog energyFillDialog;

    /**
     * Offer table: index 0 is the magnet, 1 the invincible boost and 2 the double coin.
     */
    private BoostItem[] items;

    public RareBoostDialog(int ItemIndex) {
        itemIndex = ItemIndex;

        spentAmount = 0;
        userData = TimeControllor.getInstance().getUserData();

        ImageCacher.load("button");
        btnCrossTexture = ImageCacher.getTexture("btn-cross");

        ImageCacher.load("popup");
        dimTexture = ImageCacher.getTexture("dim");
        bgTexture = ImageCacher.getTexture("popup-panelBg");
        rareDoubleCoinTexture = ImageCacher.getTexture("popup-rare-doubleCoin");
        rareInvincibleTexture = ImageCacher.getTexture("popup-rare-god");
        rareMagnetTexture = ImageCacher.getTexture("popup-rare-magnet");
        rareMegaCoinTexture = ImageCacher.getTexture("popup-rare-superCoin");
        titleTexture = ImageCacher.getTexture("popup-rare-title");

        btnBuy = new PriceButton();
        btnPlay = new PlayButton();
        btnCross = new ImageButton(btnCrossTexture);

        // Starts hidden and only takes the buy button's place after a purchase succeeds.
        btnPlay.body.visible = false;

        // The stage holds all three buttons for input, while draw positions and paints them
        // itself.
        stage = new Stage(SCREEN_WIDTH, SCREEN_HEIGHT, false);
        stage.addActor(btnBuy.body);
        stage.addActor(btnCross);
        stage.addActor(btnPlay.body);

        // The font path depends on ImageCacher.getFolder(), so the font must exist under that
        // folder.
        font = AssetHelper.getInstance().get("data/" + ImageCacher.getFolder() + "/font/popUp-content.fnt", BitmapFont.class);

        energyFillDialog = new EnergyFillDialog();

        items = new BoostItem[4];

        // Each offer costs 3000 and has a null icon skin; draw uses only the skin, name,
        // description and price.
        BoostItem rareMagnetItem = new BoostItem();
        rareMagnetItem.setId("Boost_13");
        rareMagnetItem.setType(WorldControllor.Boost.RareMagnet);
        rareMagnetItem.setSkin(rareMagnetTexture);
        rareMagnetItem.setIconSkin(null);
        rareMagnetItem.setName("Super Magnet");
        rareMagnetItem.setDesc("Better magnet that lasts \nlonger");
        rareMagnetItem.setPrice(3000);

        items[0] = rareMagnetItem;

        BoostItem rareInvincibleItem = new BoostItem();
        rareInvincibleItem.setId("Boost_14");
        rareInvincibleItem.setType(WorldControllor.Boost.RareInvincible);
        rareInvincibleItem.setSkin(rareInvincibleTexture);
        rareInvincibleItem.setIconSkin(null);
        rareInvincibleItem.setName("Super Sprinter");
        rareInvincibleItem.setDesc("Go invincible for much \nlonger");
        rareInvincibleItem.setPrice(3000);

        items[1] = rareInvincibleItem;

        BoostItem rareDoubleCoinItem = new BoostItem();
        rareDoubleCoinItem.setId("Boost_15");
        rareDoubleCoinItem.setType(WorldControllor.Boost.RareDoubleCoin);
        rareDoubleCoinItem.setSkin(rareDoubleCoinTexture);
        rareDoubleCoinItem.setIconSkin(null);
        rareDoubleCoinItem.setName("Super Double Carrot");
        rareDoubleCoinItem.setDesc("Double score after 250m");
        rareDoubleCoinItem.setPrice(3000);

        items[2] = rareDoubleCoinItem;

        btnBuy.body.setClickListener(new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
                // Read when the button is clicked, so the purchase uses whatever itemIndex holds
                // at that moment.
                BoostItem item = items[itemIndex];

                // Affordability uses the sum of both balances and deducts nothing yet. For
                // example, generic 2000 plus purchase 1500 gives 3500, which covers a price of
                // 3000.
                if (userData.getGenericBalance() + userData.getPurchaseBalance() >= item.getPrice()) {
                    // The price is truncated to int before being added to the pending amount.
                    spentAmount += (int) item.getPrice();

                    WorldControllor.getInstance().getBoosts().add(item.getType());

                    // Hiding buy and cross allows one purchase per showing and leaves play as the
                    // only way on.
                    btnBuy.body.visible = false;
                    btnPlay.body.visible = true;
                    btnCross.visible = false;

                    // Each rare type increments its own counter in userData; types without a case
                    // change nothing.
                    switch (item.getType()) {
                        case RareDoubleCoin:
                            userData.increaseCount(8);
                            break;
                        case RareMagnet:
                            userData.increaseCount(6);
                            break;
                        case RareInvincible:
                            userData.increaseCount(7);
                            break;
                        case RareMegaCoin:
                            userData.increaseCount(5);
                            break;
                        default:
                            break;
                    }

                    // Except on PC, the bought id is stored as "true" in the "finish" properties.
                    // A JSON error only prints the stack trace, and the boost stays granted.
                    if (!Runner.PC) {
                        try {
                            PropertiesCacher.getInstance().get("finish").put(items[itemIndex].getId(), "true");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        btnPlay.body.setClickListener(new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
                // The deduction happens before leaving, so the main screen sees the reduced
                // balances.
                updateBalance();

                RecordScreen.gotoMainScreen();
            }
        });

        btnCross.setClickListener(new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
                // Clearing the index and visibility stops draw from rendering this offer before
                // the store screen opens.
                itemIndex = -1;
                visible = false;

                RecordScreen.gotoStoreScreen(false);
            }
        });
    }

    /*
     * Update user balance after buy items
     */
    private void updateBalance() {
        // The purchase balance is spent first and any shortfall comes from the generic balance.
        // For example, purchase 1000 with 3000 spent takes 2000 from generic and sets purchase to
        // 0; purchase 5000 with 3000 spent leaves 3000 purchase and generic unchanged.
        if (userData.getPurchaseBalance() < spentAmount) {
            userData.setGenericBalance(userData.getGenericBalance() - (spentAmount - userData.getPurchaseBalance()));
            userData.setPurchaseBalance(0);
        } else {
            userData.setPurchaseBalance(userData.getPurchaseBalance() - spentAmount);
        }

        // Cleared so a second call does not deduct the same purchase twice.
        spentAmount = 0;
    }

    /*
     * Draw panel and buttons
     */
    public void draw(SpriteBatch batch) {
        if (visible) {
            // itemIndex must lie from 0 to 2 here.
            BoostItem item = items[itemIndex];

            batch.draw(dimTexture, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            // Centres the panel using integer halves, e.g. an 800-wide screen and a 600-wide panel
            // give x = 400 - 300 = 100.
            batch.draw(bgTexture,
                    SCREEN_WIDTH / 2 - bgTexture.getRegionWidth() / 2,
                    SCREEN_HEIGHT / 2 - bgTexture.getRegionHeight() / 2);
            // The title sits at the panel's top edge, lowered by its own height plus 0.3 of a
            // vertical world unit.
            batch.draw(titleTexture,
                    SCREEN_WIDTH / 2 - titleTexture.getRegionWidth() / 2,
                    SCREEN_HEIGHT / 2 + bgTexture.getRegionHeight() / 2 - titleTexture.getRegionHeight() - WorldRenderer.getPpuY() * 0.3f);

            // The item art sits 0.3 units in from the panel's left edge and is centred vertically
            // on the screen.
            batch.draw(item.getSkin(),
                    SCREEN_WIDTH / 2 - bgTexture.getRegionWidth() / 2 + WorldRenderer.getPpuX() * 0.3f,
                    SCREEN_HEIGHT / 2 - item.getSkin().getRegionHeight() / 2);

            // Name and description start just right of the art, half a unit below the art's top.
            font.drawMultiLine(batch, item.getName() + "\n" + item.getDesc(),
                    SCREEN_WIDTH / 2 - bgTexture.getRegionWidth() / 2 + item.getSkin().getRegionWidth() + WorldRenderer.getPpuX() * 0.3f,
                    SCREEN_HEIGHT / 2 + item.getSkin().getRegionHeight() / 2 - 0.5f * WorldRenderer.getPpuY());

            // The buy button goes in the panel's bottom-right corner with a 0.3-unit margin, and
            // its label shows the truncated price.
            btnBuy.body.x = SCREEN_WIDTH / 2 + bgTexture.getRegionWidth() / 2 - btnBuy.body.width - WorldRenderer.getPpuX() * 0.3f;
            btnBuy.body.y = SCREEN_HEIGHT / 2 - bgTexture.getRegionHeight() / 2 + WorldRenderer.getPpuY() * 0.3f;
            btnBuy.setText(String.valueOf((int) item.getPrice()));
            // The cross goes in the panel's top-right corner with a tighter 0.2-unit margin.
            btnCross.x = SCREEN_WIDTH / 2 + bgTexture.getRegionWidth() / 2 - btnCross.width - WorldRenderer.getPpuX() * 0.2f;
            btnCross.y = SCREEN_HEIGHT / 2 + bgTexture.getRegionHeight() / 2 - btnCross.height - WorldRenderer.getPpuY() * 0.2f;

            // Play copies buy's position so it appears in the same spot after a purchase.
            btnPlay.body.x = btnBuy.body.x;
            btnPlay.body.y = btnBuy.body.y;

            // Only visible buttons are painted, each at full parent alpha.
            if (btnCross.visible)
                btnCross.draw(batch, 1);
            if (btnBuy.body.visible)
                btnBuy.draw(batch, 1);
            if (btnPlay.body.visible)
                btnPlay.draw(batch, 1);
        }
    }

    public EnergyFillDialog getEnergyFillDialog() {
        return energyFillDialog;
    }

    public void setEnergyFillDialog(EnergyFillDialog energyFillDialog) {
        this.energyFillDialog = energyFillDialog;
    }

    public int getSpentAmount() {
        return spentAmount;
    }

    /**
     * Overwrites the pending amount that updateBalance will later deduct.
     */
    public void setSpentAmount(int spentAmount) {
        this.spentAmount = spentAmount;
    }
}
