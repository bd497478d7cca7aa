/*
 * Runs a combination-lock screen in which five number labels over a door each cycle from 0 to 9 on
 * tap, and the door opens once they read 9, 6, 2, 7, 4. Every tap updates the shared situazione
 * array and calls checkOK. On a full match, checkOK disables the labels, blows them up and fades
 * them, then narrows the door, and finally calls apriPorta to show a pulsing arrow leading to the
 * next scene. Tweens run on manager, which render advances each frame together with the stage.
 */
package cento.n1.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import cento.n1.common.ActorAccessor;
import cento.n1.common.Common;
import cento.n1.common.SaccaSingleton;
import cento.n1.common.SuoniSingleton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class Scene61a extends GameScreen{
	int NUM_SCENA = 61;
	Image background;
	Texture backgroundTexture;
	SpriteBatch batch;
	OrthographicCamera camera;
	BitmapFont font;
	/**
	 * Label positions, paired by index with posizioneNumeroY.
	 */
	int[] posizioneNumeroX = new int[]{235,176,305,173,303};
	int[] posizioneNumeroY = new int[]{483,387,387,275,275};
	Label[] numero = new Label[5];
	/**
	 * Current digit shown on each label, 0..9.
	 */
	int[] situazione = new int[5];
	/**
	 * Digit each label must show to open the door; reaching it from 0 takes at least 9+6+2+7+4 =
	 * 28 taps.
	 */
	int[] numeroRotazioni = new int[]{9,6,2,7,4};
	Image freccia;
	Texture frecciaTexture;
	Texture portaTexture;
	Image porta;
	
	public Scene61a() {
		init();
	}
	@Override
	public void init() {
		super.init();
	}

	@Override
	public void render (float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Every tween in this screen is started on manager, so they only advance here.
		if (manager!=null)
			manager.update(delta); 
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		// Capping the step at 1/30 s keeps a long frame from jumping stage actions ahead.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1/30f));
		batch.begin();
		stage.draw();
		batch.end();
		// Polled every frame, so holding BACK keeps calling nextLevel with -1.
		if (Gdx.input.isKeyPressed(Keys.BACK))
			ScreenManager.getInstance().nextLevel(this, -1);
	}

	@Override
	public void show () {
		camera = new OrthographicCamera();
		camera.setToOrtho(false, 480, 800);
		stage = new Stage(new StretchViewport(480,800));
		Gdx.input.setInputProcessor(stage);
		batch = new SpriteBatch();
		
		SaccaSingleton.getInstance().initSacca(stage, this, NUM_SCENA);
		
		backgroundTexture = new Texture(Gdx.files.internal("data/scene61a/bg.jpg"));
		background = new Image(backgroundTexture);
		background.setPosition(0, 800-background.getHeight());
		stage.addActor(background);
		
		// The door is added after the background and before the labels, so it draws between them.
		portaTexture = new Texture(Gdx.files.internal("data/scene61a/porta.jpg"));
		porta = new Image(portaTexture);
		porta.setPosition(141, 270);
		stage.addActor(porta);
		
	    // One font is shared by all five labels and released in dispose.
	    font = new BitmapFont(Gdx.files.internal("data/font/f50.fnt"), Gdx.files.internal("data/font/f50.png"), false);
		for(int i=0; i<numero.length; i++){
			situazione[i] = 0;
			numero[i] = new Label(""+situazione[i], new Label.LabelStyle(font, Color.BLACK));
			numero[i].setPosition(posizioneNumeroX[i], posizioneNumeroY[i]);
			final int indice = i;
			numero[i].addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SuoniSingleton.getInstance().playClickmetallico();
					// Modulo 10 wraps 9 back to 0; e.g. label 2 needs two taps, and a third leaves
					// it at 3, so seven more are needed to return to 2.
					situazione[indice] = (situazione[indice]+1) % 10;
					numero[indice].setText(""+situazione[indice]);
					checkOK();
				}
			});
			stage.addActor(numero[i]);
			Common.centraOrigine(numero[i]);
		}
		
		frecciaTexture = new Texture(Gdx.files.internal("data/freccia.png"));
		freccia = new Image(frecciaTexture);
		freccia.setPosition(215, 385);
		Common.centraOrigine(freccia);
	}

	private void checkOK(){
		boolean finito = true;
		// Stops at the first label whose digit differs from its target.
		for (int i=0; i<situazione.length; i++)
			if (situazione[i]!=numeroRotazioni[i]){
				finito = false;
				break;
			}
		if (finito){
			SuoniSingleton.getInstance().playCampanelle();
			Timeline timeline = Timeline.createSequence().beginParallel();
			for(int i=0; i<numero.length; i++){
				// Each label grows to 15 times its size while fading to alpha 0, all over the same
				// 2 s in parallel.
				timeline.push(Tween.to(numero[i], ActorAccessor.SCALE_XY, 2).target(15, 15).ease(Linear.INOUT));
				timeline.push(Tween.to(numero[i], ActorAccessor.ALPHA, 2).target(0).ease(Linear.INOUT));
				// Disabling touch stops further taps from changing digits or running the opening
				// again.
				numero[i].setTouchable(Touchable.disabled);
			}
			timeline.end()
					.setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							SuoniSingleton.getInstance().playAperturaporta();
							// The door keeps the default origin at its corner, so it narrows
							// toward its left edge to 5% width over 3 s with height unchanged, and
							// apriPorta runs after.
							Timeline.createSequence().beginSequence()
									.push(Tween.to(porta, ActorAccessor.SCALE_XY, 3).target(0.05f, 1).ease(Linear.INOUT))
									.end()
									.setCallback(new TweenCallback() {
										@Override
										public void onEvent(int type, BaseTween<?> source) {
											apriPorta();
										}
									})
									.start(manager);	
						}
					}).start(manager);
		}
	}
	
	private void apriPorta(){
		stage.addActor(freccia);
		// Starting at alpha 0 lets the arrow fade in over 2 s.
		freccia.setColor(1,1,1,0);
		Timeline.createSequence().beginSequence()
				.push(Tween.to(freccia, ActorAccessor.ALPHA, 2).target(1).ease(Linear.INOUT))
			.end()
			.setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {

				}
			})
			.start(manager);	
		freccia.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Removing the listener first means repeated taps before the screen changes call
				// nextLevel only once, here for scene 62.
				freccia.removeListener(this);
				SuoniSingleton.getInstance().playPassi();
				ScreenManager.getInstance().nextLevel(Scene61a.this, NUM_SCENA+1);
			}
		});
		// Pulses the arrow from its scale to 0.9 and back, 0.7 s each way, forever.
		Timeline.createSequence().beginSequence()
		.push(Tween.to(freccia, ActorAccessor.SCALE_XY, 0.7f).target(0.9f, 0.9f).ease(Linear.INOUT))
		.push(Tween.to(freccia, ActorAccessor.SCALE_XY, 0.7f).target(1, 1).ease(Linear.INOUT))
		.end().repeat(-1, 0).start(manager);
	}
	
	@Override
	public void resize (int width, int height) {

	}

	@Override
	public void pause () {

	}

	@Override
	public void resume () {

	}

	@Override
	public void hide () {

	}

	@Override
	public void dispose () {
		super.dispose();
		// Releases the textures, stage, batch and shared font created in show.
		Common.dispose(portaTexture);
		Common.dispose(backgroundTexture);
		Common.dispose(frecciaTexture);
		Common.dispose(stage);
		Common.dispose(batch);
		Common.dispose(font);
	}

}
