/*
 * Dims the whole game screen while paused and offers a single centred play button that unpauses
 * the world controller when clicked. The constructor builds the stage and button once. Each draw
 * call paints the dim overlay and routes input to this dialog's stage, so touches reach the button
 * while the pause is shown.
 */
package com.lanritra.carrotrunner.display.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.display.button.PlayButton;
import com.lanritra.carrotrunner.view.WorldRenderer;

public class PauseDialog {
    private TextureRegion dimTexture;

    private PlayButton btnPlay;

    public Stage stage;

    public PauseDialog() {
        ImageCacher.load("popup");
        dimTexture = ImageCacher.getTexture("dim");

        // The stage matches the renderer's screen size so that the button coordinates below are in
        // the same space as the dim overlay.
        stage = new Stage(WorldRenderer.SCREEN_WIDTH, WorldRenderer.SCREEN_HEIGHT, true);

        btnPlay = new PlayButton();
        stage.addActor(btnPlay.body);
        // Centres the button, e.g. an 800-wide screen and a 100-wide button give x = 400 - 50 =
        // 350.
        btnPlay.body.x = WorldRenderer.SCREEN_WIDTH / 2 - btnPlay.body.width / 2;
        btnPlay.body.y = WorldRenderer.SCREEN_HEIGHT / 2 - btnPlay.body.height / 2;

        btnPlay.body.setClickListener(new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
                WorldControllor.getInstance().setPaused(false);
            }
        });
    }

    /**
     * Draws only the dim texture; the stage's actors are not drawn by this method.
     */
    public void draw(SpriteBatch batch) {
        batch.draw(dimTexture, 0, 0, WorldRenderer.SCREEN_WIDTH, WorldRenderer.SCREEN_HEIGHT);

        Gdx.input.setInputProcessor(stage);
    }
}
