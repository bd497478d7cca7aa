/*
 * Shows one clickable label per entry of ScreenManager.LIVELLI on a 480 by 800 stretched stage and
 * hands a click to ScreenManager to open that level. The stage and font are built in show rather
 * than in the constructor, so they exist only once the screen is shown. dispose frees both, along
 * with the tweens.
 */
package cento.n1.scene;

import cento.n1.common.Common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/** The level list: a label per level that has a scene; a click opens it. */
public class SceneLevels extends GameScreen {
	BitmapFont font;

	public SceneLevels() {
		init();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Delta is capped at 1/30 s so that one long frame does not jump the actions forward.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1/30f));
		stage.draw();
		// The Back key leads home.
		if (Gdx.input.isKeyPressed(Keys.BACK))
			ScreenManager.getInstance().nextLevel(this, -1);
	}

	@Override
	public void show() {
		stage = new Stage(new StretchViewport(480,800));
		Gdx.input.setInputProcessor(stage);
		font = new BitmapFont(Gdx.files.internal("data/font/f50.fnt"), Gdx.files.internal("data/font/f50.png"), false);
		for(int i=0; i<ScreenManager.LIVELLI.length; i++){
			// Copied into a final local so each listener keeps its own level.
			final int livello = ScreenManager.LIVELLI[i];
			Label label = new Label(""+livello, new Label.LabelStyle(font, Color.WHITE));
			// Labels step down 100 units from y 600: the first sits at 600, the second at 500.
			label.setPosition(220, 600-i*100);
			label.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					ScreenManager.getInstance().nextLevel(SceneLevels.this, livello);
				}
			});
			stage.addActor(label);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		Common.dispose(stage);
		Common.dispose(font);
	}
}
