/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;

/**
 * Holds actors in stage coordinates (y up) seen through its camera. A touch-down picks the topmost visible actor
 * under the point; a touch-up on that same actor fires its click listener. Dragging inside a FlickScrollPane
 * scrolls it instead.
 */
public class Stage implements InputProcessor {
	private final Group root = new Group();
	private final SpriteBatch batch = new SpriteBatch();
	private OrthographicCamera camera;
	private final Actor[] touched = new Actor[20];
	private final float[] lastY = new float[20];
	private final boolean[] dragged = new boolean[20];

	/**
	 * The stretch flag is ignored, so the view is always exactly width by height; libGDX's Stage
	 * uses it to decide whether the aspect ratio is kept.
	 */
	public Stage(float width, float height, boolean stretch) {
		root.width = width;
		root.height = height;
		camera = new OrthographicCamera(width, height);
		camera.position.set(width / 2, height / 2, 0);
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public void clear() {
		root.clear();
	}

	public void act(float delta) {
		root.act(delta);
	}

	public void draw() {
		root.layout();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		root.draw(batch, 1);
		batch.end();
	}

	public void setCamera(OrthographicCamera camera) {
		this.camera = camera;
	}

	public void dispose() {
		batch.dispose();
	}

	private Vector3 toStage(int x, int y) {
		Vector3 point = new Vector3(x, y, 0);
		camera.unproject(point);
		return point;
	}

	public boolean touchDown(int x, int y, int pointer, int button) {
		Vector3 point = toStage(x, y);
		root.layout();
		touched[pointer] = root.hit(point.x, point.y);
		lastY[pointer] = point.y;
		dragged[pointer] = false;
		return touched[pointer] != null;
	}

	public boolean touchDragged(int x, int y, int pointer) {
		if (touched[pointer] == null) return false;
		Vector3 point = toStage(x, y);
		for (Actor actor = touched[pointer]; actor != null; actor = actor.parent) {
			if (actor instanceof FlickScrollPane) {
				FlickScrollPane pane = (FlickScrollPane) actor;
				pane.setScrollY(pane.getScrollY() + point.y - lastY[pointer]);
				dragged[pointer] = true;
				break;
			}
		}
		lastY[pointer] = point.y;
		return true;
	}

	public boolean touchUp(int x, int y, int pointer, int button) {
		Actor down = touched[pointer];
		touched[pointer] = null;
		if (down == null) return false;
		Vector3 point = toStage(x, y);
		if (!dragged[pointer] && root.hit(point.x, point.y) == down) down.click(point.x, point.y);
		return true;
	}

	public boolean touchMoved(int x, int y) {
		return false;
	}

	/**
	 * Key events are dropped here, whereas libGDX's Stage hands them to the actor that has
	 * keyboard focus.
	 */
	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	public boolean scrolled(int amount) {
		return false;
	}
}
