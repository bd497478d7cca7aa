/*
 * Builds and runs the home menu screen: show loads the textures and particle effects, lays out a
 * scene2d stage in a 480 by 800 world and starts endless tweens on the tween manager that render
 * advances each frame. Four buttons rock back and forth all the time, and a click plays a short
 * shrink-and-grow tween whose completion callback either leaves for a level screen or flips the
 * sound or vibration setting. Two balls fall again and again along random curved paths, and render
 * draws a particle effect at each ball's centre. A back-key handler placed after the stage asks
 * for a second press within two seconds before quitting, and dispose frees what show created.
 */
package cento.n1.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;

import cento.n1.common.ActorAccessor;
import cento.n1.common.Common;
import cento.n1.common.Pub;
import cento.n1.common.PubInterface;
import cento.n1.common.SuoniSingleton;
import cento.n1.lib.MainGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Random;

/**
 * show must run before render or dispose, since the camera, batch, images and particle effects are
 * only created there.
 */
public class SceneHome extends GameScreen {

	Image sky;
	Image background;
	Image titolo;

	Image bottoneContinue;
	Image bottoneLevels;
	Image bottoneSuoni;
	Image bottoneVibrazioni;

	/**
	 * Created in show; render moves the two palla effects onto palla1 and palla2 every frame.
	 */
	public ParticleEffect particleEffect;
	public ParticleEffect pallaParticleEffect1;
	public ParticleEffect pallaParticleEffect2;

	/**
	 * Each array holds two frames cut from one texture split into left and right halves; the click
	 * handlers swap between index 1 and index 0.
	 */
	TextureRegion[] vibrazioniFrames;
	TextureRegion[] suoniFrames;
	TextureRegion[] continueFrames;

	/**
	 * Separate from the stage's own camera, but it uses the same 480 by 800 y-up world, so
	 * particle positions taken from actor coordinates land where the actors are drawn.
	 */
	OrthographicCamera camera;
	SpriteBatch batch;
	// Made in show and freed in dispose.
	Texture backgroundTexture, backTexture, titoloTexture, vibrazioniBottonePerQuadri,
			suoniBottonePerQuadri, continueBottonePerQuadri, bottoneLevelsTexture, palla1Texture,
			palla2Texture;

	Image palla1;
	Image palla2;

	int[] posizioneYPalla = {-300, -280, -205, -51, 19, 200, 344, 430, 500};
	int[] posizioneXPalla = {210, 350, 275, 452, 278, 519, 280, 350, 420};

	public SceneHome() {
		init();
	}

	/**
	 * wallMostrato keeps the wall from being shown more than once. backPressedTime holds the
	 * millisecond time of the back press that opened the quit window; starting at 0 makes the
	 * first press always fall outside that window.
	 */
	boolean wallMostrato = false;
	long backPressedTime = 0;

	public void init() {
		super.init();
	}

	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Tweens started on manager in show only advance while this call runs.
		if (manager != null) {
			manager.update(delta);
		}

		camera.update();
		batch.setProjectionMatrix(camera.combined);

		// Step time is capped at 1/30 s, so a long stall moves actors by at most one such step.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();

		// Particles are drawn after stage.draw so they sit on top of the images, including the
		// balls they follow.
		batch.begin();
		particleEffect.draw(batch, delta);
		batch.end();

		batch.begin();
		// Centre of the ball: at position (250, 400), a 64 by 64 image puts the effect at (282,
		// 432).
		pallaParticleEffect1.setPosition(palla1.getX()+palla1.getWidth()/2, palla1.getY()+palla1.getHeight()/2);
		pallaParticleEffect1.draw(batch, delta);

		pallaParticleEffect2.setPosition(palla2.getX()+palla2.getWidth()/2, palla2.getY()+palla2.getHeight()/2);
		pallaParticleEffect2.draw(batch, delta);
		batch.end();
	}

	public void resize(int width, int height) {
	}

	public void show() {
		camera = new OrthographicCamera();
		// false puts y pointing up with the origin at bottom left, matching the stage's 480 by 800
		// world.
		camera.setToOrtho(false, 480, 800);

		stage = new Stage(new StretchViewport(480, 800));
		// The stage is set as input processor here, and later in show the multiplexer reads it
		// back with getInputProcessor and wraps it.
		Gdx.input.setInputProcessor(stage);

		batch = new SpriteBatch();

		// create the sky
		backgroundTexture = new Texture(
				Gdx.files.internal("data/sky.jpg"));
		sky = new Image(backgroundTexture);
		// Lines the image's top edge up with the top of the 800-unit world, so a taller image runs
		// off the bottom, not the top.
		sky.setPosition(0, 800 - sky.getHeight());
		stage.addActor(sky);
		// Scales to 1.2 over 15 s and back over 15 s, a 30 s cycle; repeat(-1, 0) loops forever
		// with no delay.
		Timeline.createSequence()
				.beginSequence()
				.push(Tween.to(sky, ActorAccessor.SCALE_XY, 15).target(1.2f, 1.2f)
						.ease(Linear.INOUT))
				.push(Tween.to(sky, ActorAccessor.SCALE_XY, 15).target(1, 1).ease(Linear.INOUT))
				.end().repeat(-1, 0).start(manager);

		// create the background
		backTexture = new Texture(Gdx.files.internal("data/bg.png"));
		background = new Image(backTexture);
		background.setPosition(0, 800 - background.getHeight());
		stage.addActor(background);

		// create title
		titoloTexture = new Texture(Gdx.files.internal("data/title.png"));
		titolo = new Image(titoloTexture);
		titolo.setPosition(13, 516);
		stage.addActor(titolo);
		Common.centraOrigine(titolo);

		// Same breathing loop as the sky, but shrinking to 0.8 over a 6 s cycle.
		Timeline.createSequence()
				.beginSequence()
				.push(Tween.to(titolo, ActorAccessor.SCALE_XY, 3).target(0.8f, 0.8f)
						.ease(Linear.INOUT))
				.push(Tween.to(titolo, ActorAccessor.SCALE_XY, 3).target(1, 1).ease(Linear.INOUT))
				.end().repeat(-1, 0).start(manager);

		vibrazioniBottonePerQuadri = new Texture(
				Gdx.files.internal("data/bottone_vibrazioni.png"));
		// Half the width splits the texture into two equal columns, and [0] takes the single row,
		// giving two frames.
		vibrazioniFrames = TextureRegion.split(vibrazioniBottonePerQuadri,
				vibrazioniBottonePerQuadri.getWidth() / 2,
				vibrazioniBottonePerQuadri.getHeight())[0];

		suoniBottonePerQuadri = new Texture(
				Gdx.files.internal("data/bottone_suoni.png"));
		suoniFrames = TextureRegion.split(suoniBottonePerQuadri,
				suoniBottonePerQuadri.getWidth() / 2,
				suoniBottonePerQuadri.getHeight())[0];

		continueBottonePerQuadri = new Texture(
				Gdx.files.internal("data/bottone_continue.png"));
		continueFrames = TextureRegion.split(continueBottonePerQuadri,
				continueBottonePerQuadri.getWidth() / 2,
				continueBottonePerQuadri.getHeight())[0];

		// create main UI:
		int prossimoLivello = Common.getNextLevel();
		// When the stored next level is 0 or 1, the Continue button shows frame 1; otherwise it
		// shows frame 0.
		if (prossimoLivello == 0 || prossimoLivello == 1) {
			bottoneContinue = new Image(new TextureRegionDrawable(
					continueFrames[1]));
		} else {
			bottoneContinue = new Image(new TextureRegionDrawable(
					continueFrames[0]));
		}

		bottoneLevelsTexture = new Texture(
				Gdx.files.internal("data/bottone_levels.png"));
		bottoneLevels = new Image(bottoneLevelsTexture);

		// Index 1 stands for the setting being on; the click handlers keep to this when they
		// toggle.
		if (Common.getSoundOn()) {
			bottoneSuoni = new Image(new TextureRegionDrawable(suoniFrames[1]));
		} else {
			bottoneSuoni = new Image(new TextureRegionDrawable(suoniFrames[0]));
		}

		if (Common.getVibrazioneOn()) {
			bottoneVibrazioni = new Image(new TextureRegionDrawable(
					vibrazioniFrames[1]));
		} else {
			bottoneVibrazioni = new Image(new TextureRegionDrawable(
					vibrazioniFrames[0]));
		}

		Common.centraOrigine(bottoneContinue);
		Common.centraOrigine(bottoneLevels);
		Common.centraOrigine(bottoneSuoni);
		Common.centraOrigine(bottoneVibrazioni);
		bottoneContinue.setPosition(39, 364);
		bottoneLevels.setPosition(39, 225);
		bottoneSuoni.setPosition(14, 74);
		bottoneVibrazioni.setPosition(247, 74);

		// Rotates to -2 and then to 2 degrees over 0.75 s each. repeatYoyo plays every other pass
		// backwards, so each pass starts where the last ended and the button never snaps back.
		Timeline.createSequence()
				.beginSequence()
				.push(Tween.to(bottoneContinue, ActorAccessor.ROTATION, 0.75f).target(-2)
						.ease(Linear.INOUT))
				.push(Tween.to(bottoneContinue, ActorAccessor.ROTATION, 0.75f).target(2)
						.ease(Linear.INOUT)).end().repeatYoyo(-1, 0)
				.start(manager);

		Timeline.createSequence()
				.beginSequence()
				.push(Tween.to(bottoneLevels, ActorAccessor.ROTATION, 0.75f).target(-2)
						.ease(Linear.INOUT))
				.push(Tween.to(bottoneLevels, ActorAccessor.ROTATION, 0.75f).target(2)
						.ease(Linear.INOUT)).end().repeatYoyo(-1, 0)
				.start(manager);

		Timeline.createSequence()
				.beginSequence()
				.push(Tween.to(bottoneSuoni, ActorAccessor.ROTATION, 0.75f).target(-2)
						.ease(Linear.INOUT))
				.push(Tween.to(bottoneSuoni, ActorAccessor.ROTATION, 0.75f).target(2)
						.ease(Linear.INOUT)).end().repeatYoyo(-1, 0)
				.start(manager);

		Timeline.createSequence()
				.beginSequence()
				.push(Tween.to(bottoneVibrazioni, ActorAccessor.ROTATION, 0.75f).target(-2)
						.ease(Linear.INOUT))
				.push(Tween.to(bottoneVibrazioni, ActorAccessor.ROTATION, 0.75f).target(2)
						.ease(Linear.INOUT)).end().repeatYoyo(-1, 0)
				.start(manager);

		bottoneContinue.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				SuoniSingleton.getInstance().playCampana();
				// Shrinks to 0.8 and back over 0.4 s. The callback runs when the timeline
				// completes, so the screen change waits for the press animation, and
				// Common.getNextLevel is read at that moment rather than when show ran.
				Timeline.createSequence()
						.beginSequence()
						.push(Tween.to(bottoneContinue, ActorAccessor.SCALE_XY, 0.2f)
								.target(0.8f, 0.8f).ease(Linear.INOUT))
						.push(Tween.to(bottoneContinue, ActorAccessor.SCALE_XY, 0.2f).target(1, 1)
								.ease(Linear.INOUT))
						.end()
						.setCallback(new TweenCallback() {

							@Override
							public void onEvent(int arg0, BaseTween<?> arg1) {
								// Music stops only on this path; the Levels button leaves without
								// stopping it.
								SuoniSingleton.getInstance().stopMusica();
								ScreenManager.getInstance().nextLevel(
										SceneHome.this,
										Common.getNextLevel());

							}

						}).start(manager);

			}
		});

		bottoneLevels.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				SuoniSingleton.getInstance().playCampana();
				Timeline.createSequence()
						.beginSequence()
						.push(Tween.to(bottoneLevels, ActorAccessor.SCALE_XY, 0.2f)
								.target(0.8f, 0.8f).ease(Linear.INOUT))
						.push(Tween.to(bottoneLevels, ActorAccessor.SCALE_XY, 0.2f).target(1, 1)
								.ease(Linear.INOUT))
						.end()
						.setCallback(new TweenCallback() {

							@Override
							public void onEvent(int arg0, BaseTween<?> arg1) {
								// Passes 0 as the level instead of the stored next level.
								ScreenManager.getInstance().nextLevel(
										SceneHome.this, 0);

							}

						}).start(manager);

			}
		});

		bottoneSuoni.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Timeline.createSequence()
						.beginSequence()
						.push(Tween.to(bottoneSuoni, ActorAccessor.SCALE_XY, 0.2f).target(0.8f, 0.8f)
								.ease(Linear.INOUT))
						.push(Tween.to(bottoneSuoni, ActorAccessor.SCALE_XY, 0.2f).target(1, 1)
								.ease(Linear.INOUT))
						.end()
						.setCallback(new TweenCallback() {

							@Override
							public void onEvent(int arg0, BaseTween<?> arg1) {
								// Reads the setting when the animation ends. Two quick clicks
								// start two timelines that each flip it, so the setting ends where
								// it began.
								if (Common.getSoundOn()) {
									Common.setSound(false);
									SuoniSingleton.getInstance().pauseMusica();
									bottoneSuoni.setDrawable(new TextureRegionDrawable(
											suoniFrames[0]));
								} else {
									Common.setSound(true);
									SuoniSingleton.getInstance().resumeMusica();
									bottoneSuoni.setDrawable(new TextureRegionDrawable(
											suoniFrames[1]));
								}

							}

						}).start(manager);
			}
		});

		bottoneVibrazioni.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Timeline.createSequence()
						.beginSequence()
						.push(Tween.to(bottoneVibrazioni, ActorAccessor.SCALE_XY, 0.2f)
								.target(0.8f, 0.8f).ease(Linear.INOUT))
						.push(Tween.to(bottoneVibrazioni, ActorAccessor.SCALE_XY, 0.2f).target(1, 1)
								.ease(Linear.INOUT))
						.end()
						.setCallback(new TweenCallback() {

							@Override
							public void onEvent(int arg0, BaseTween<?> arg1) {
								if (Common.getVibrazioneOn()) {
									Common.setVibrazione(false);
									bottoneVibrazioni.setDrawable(new TextureRegionDrawable(
											vibrazioniFrames[0]));
								} else {
									Common.setVibrazione(true);
									bottoneVibrazioni.setDrawable(new TextureRegionDrawable(
											vibrazioniFrames[1]));
								}
							}

						}).start(manager);
			}
		});

		// Buttons are added after the sky, background and title, so they draw above them; palla1
		// and palla2 are added later still, above the buttons.
		stage.addActor(bottoneContinue);
		stage.addActor(bottoneSuoni);
		stage.addActor(bottoneVibrazioni);
		stage.addActor(bottoneLevels);

		particleEffect = new ParticleEffect();
		particleEffect.load(Gdx.files.internal("data/particle/fireballs.p"),
				Gdx.files.internal("data/particle"));
		particleEffect.setPosition(150, 570);

		pallaParticleEffect1 = new ParticleEffect();
		pallaParticleEffect1.load(Gdx.files.internal("data/particle/fireballs3.p"),
				Gdx.files.internal("data/particle"));
		
		pallaParticleEffect2 = new ParticleEffect();
		pallaParticleEffect2.load(Gdx.files.internal("data/particle/fireballs3.p"),
				Gdx.files.internal("data/particle"));

		SuoniSingleton.getInstance().suonaMusica();

		palla1Texture = new Texture(Gdx.files.internal("data/palla.png"));
		palla1 = new Image(palla1Texture);
		// Placed outside the visible world until the first set step of its timeline moves it.
		palla1.setPosition(-100, 900);
		stage.addActor(palla1);

		palla2Texture = new Texture(Gdx.files.internal("data/palla.png"));
		palla2 = new Image(palla2Texture);
		palla2.setPosition(-100, 900);
		stage.addActor(palla2);

		// each ball falls from a random x along a curved path, looping forever
		Timeline sequenza1 = Timeline.createSequence().beginSequence();
		for (int i = 0; i < 10; i++) {
			// nextInt(300) gives 0 to 299, so start x runs from 100 to 399. nextInt(4) + 3 gives 3
			// to 6 s per hop, so one cycle lasts 30 to 60 s.
			int offsetx = new Random().nextInt(300);
			int timeforOneHop = new Random().nextInt(4) + 3;
			sequenza1
					.push(Tween.set(palla1, ActorAccessor.POSITION_XY).target(100 + offsetx,
							900))
					.push(Tween
							.to(palla1, ActorAccessor.POSITION_XY, timeforOneHop)
							.waypoint(offsetx + 200, 400)
							.target(100 + offsetx, -100)
							.ease(Quad.INOUT).path(TweenPaths.catmullRom));
		}
		sequenza1.end().repeat(-1, 0).start(manager);

		// Same as palla1, but the waypoint is (offsetx, 400), 100 units left of the start x
		// instead of 100 right, so the two balls curve in opposite directions.
		Timeline sequenza2 = Timeline.createSequence().beginSequence();
		for (int i = 0; i < 10; i++) {
			int offsetx = new Random().nextInt(300);
			int timeforOneHop = new Random().nextInt(4) + 3;
			sequenza2
					.push(Tween.set(palla2, ActorAccessor.POSITION_XY).target(100 + offsetx,
							900))
					.push(Tween
							.to(palla2, ActorAccessor.POSITION_XY, timeforOneHop)
							.waypoint(offsetx, 400)
							.target(100 + offsetx, -100)
							.ease(Quad.INOUT).path(TweenPaths.catmullRom));
		}
		sequenza2.end().repeat(-1, 0).start(manager);
		
		
		// The stage stays first, so buttons get touches before this handler. The handler returns
		// false from every method and never blocks later processing.
		InputMultiplexer inputMultiplexer = new InputMultiplexer(Gdx.input.getInputProcessor());
		inputMultiplexer.addProcessor(new InputProcessor() {
			
			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				return false;
			}
			
			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				return false;
			}
			
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				return false;
			}
			
			@Override
			public boolean scrolled(float amountX, float amountY) {
				return false;
			}
			
			@Override
			public boolean mouseMoved(int screenX, int screenY) {
				return false;
			}
			
			@Override
			public boolean keyUp(int keycode) {
				if (keycode == Keys.BACK || keycode == Keys.BACKSPACE) {
					
					// A second BACK or BACKSPACE release within 2000 ms of the recorded press
					// quits. Otherwise this press opens a new window and shows a toast when a
					// dialog handler exists.
					if (System.currentTimeMillis() - backPressedTime < 2000) {
						// With a handler and no wall shown yet, the wall is shown before exiting.
						// Without a handler, or once the wall has been shown, the process ends
						// through System.exit.
						if (MainGame.commentiDialogHandler != null && !wallMostrato) {
							wallMostrato = true;
							MainGame.commentiDialogHandler.showWall();
							Gdx.app.exit();
						} else {
							System.exit(0);
							Gdx.app.exit();	
						}
					} else {
						backPressedTime = System.currentTimeMillis();
						if (MainGame.commentiDialogHandler != null) {
							MainGame.commentiDialogHandler.showToast("Press again to quit");
						}
					}
					
				}
				return false;
			}
			
			@Override
			public boolean keyTyped(char character) {
				return false;
			}
			
			@Override
			public boolean keyDown(int keycode) {
				return false;
			}
		});
		Gdx.input.setInputProcessor(inputMultiplexer);


		// The Pub singleton gets this screen's stage, and both callbacks passed here do nothing.
		Pub.getInstance().setStage(stage);
		Pub.getInstance().executeAction(new PubInterface() {

			public void finishPub() {
			}

			public void startPub() {
			}

		});
	}

	/**
	 * Frees what show created. batch is disposed directly, so this expects show to have run.
	 */
	public void dispose() {
		super.dispose();
		batch.dispose();
		Common.dispose(stage);
		Common.dispose(backgroundTexture);
		Common.dispose(backTexture);
		Common.dispose(titoloTexture);
		Common.dispose(vibrazioniBottonePerQuadri);
		Common.dispose(suoniBottonePerQuadri);
		Common.dispose(continueBottonePerQuadri);
		Common.dispose(bottoneLevelsTexture);
		Common.dispose(palla1Texture);
		Common.dispose(palla2Texture);
		Common.dispose(particleEffect);
		Common.dispose(pallaParticleEffect1);
		Common.dispose(pallaParticleEffect2);
	}

	public void hide() {
	}

	public void pause() {
	}

	public void resume() {
	}
}
