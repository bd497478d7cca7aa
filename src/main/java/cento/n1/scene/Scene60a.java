/*
 * Runs a puzzle screen with four stars and four columns of stacked skulls. Each star spins without
 * end while flashing between red and yellow, and each tap grows a skull column by one. show builds
 * the stage, starts each star's looping timeline through ruota and wires every skull to
 * gestisciTouchColonne. That method updates the shared situazioneColonne counts and calls
 * checkFinito after each tap. When every column's count matches its star's number of colour
 * cycles, the skulls fade out and apriPorta reveals a pulsing arrow that leads to the next scene.
 * All tweens run on manager, which render advances each frame alongside the stage.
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
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class Scene60a extends GameScreen{
	/**
	 * Passed to initSacca, and apriPorta moves on to NUM_SCENA+1, here scene 61.
	 */
	int NUM_SCENA = 60;
	Image background;
	Texture backgroundTexture;
	SpriteBatch batch;
	OrthographicCamera camera;
	Image[] star = new Image[4];
	Image[][] colonne = new Image[4][6];
	/**
	 * Star positions; the same index also picks the star's duration and cycle count below.
	 */
	float[] xStar = new float[]{-3,90,186,272};
	float[] yStar = new float[]{638,685,602,709};
	/**
	 * yTeschi holds row 0 of each column; row r sits r*52 units above it.
	 */
	float[] xTeschi = new float[]{9,91,178,256};
	float[] yTeschi = new float[]{190,190,190,190};
	/**
	 * Seconds for one full turn of each star, which is also the length of one pass of its colour
	 * loop.
	 */
	float[] durataRotazione = new float[]{7,5,9,10};
	/**
	 * Colour cycles per turn; checkFinito also reads these as the skull count each column must
	 * show: 4, 5, 3 and 6.
	 */
	int[] numeroRotazioni = new int[]{4,5,3,6};
	/**
	 * Index of the highest visible skull in each column, kept in 0..5, so the visible count is
	 * this value plus one.
	 */
	int[] situazioneColonne = new int[4];
	/**
	 * Built in show but only added to the stage by apriPorta.
	 */
	Image freccia;
	Texture frecciaTexture;
	Texture skullTexture;
	Texture starTexture;
	
	public Scene60a() {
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
		// Capping the step at 1/30 s keeps a long frame from jumping stage actions ahead; tweens
		// above still get the raw delta.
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
		// A virtual 480x800 area is stretched to the window, and the stage takes input so the
		// skull and arrow listeners fire.
		stage = new Stage(new StretchViewport(480,800));
		Gdx.input.setInputProcessor(stage);
		batch = new SpriteBatch();
		
		SaccaSingleton.getInstance().initSacca(stage, this, NUM_SCENA);
		
		backgroundTexture = new Texture(Gdx.files.internal("data/scene60a/bg.jpg"));
		background = new Image(backgroundTexture);
		// Aligns the top of the background with the top of the 800-unit area.
		background.setPosition(0, 800-background.getHeight());
		stage.addActor(background);
		
		starTexture = new Texture(Gdx.files.internal("data/scene60a/star.png"));
		for(int indice=0; indice<star.length; indice++){
			star[indice] = new Image(starTexture);
			star[indice].setPosition(xStar[indice], yStar[indice]);
			// The origin is set before ruota starts the spin tween on this star.
			Common.centraOrigine(star[indice]);
			stage.addActor(star[indice]);
			ruota(indice);
		}
		
		skullTexture = new Texture(Gdx.files.internal("data/scene60a/skull.png"));
		for(int col=0; col<colonne.length; col++){
			// Every column starts at 0, with only row 0 visible and touchable.
			situazioneColonne[col] = 0; 
			for(int rig=0; rig<colonne[col].length; rig++){
				colonne[col][rig] = new Image(skullTexture);
				// For example, row 3 of column 0 lands at (9, 190+3*52) = (9, 346).
				colonne[col][rig].setPosition(xTeschi[col], yTeschi[col]+rig*52);
				if(rig!=0){
					colonne[col][rig].setVisible(false);
					colonne[col][rig].setTouchable(Touchable.disabled);
				}
				Common.centraOrigine(colonne[col][rig]);
				stage.addActor(colonne[col][rig]);
				// The tapped row is passed along, but gestisciTouchColonne acts only on the
				// column, so any visible skull in a column advances it.
				final int c = col;
				final int r = rig;
				colonne[col][rig].addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						gestisciTouchColonne(c, r);
					}
				});
			}
		}
		
		frecciaTexture = new Texture(Gdx.files.internal("data/freccia.png"));
		freccia = new Image(frecciaTexture);
		freccia.setPosition(190, 329);
		Common.centraOrigine(freccia);
	}

	/**
	 * One colour sequence runs alongside the full-length tween. Each of the numeroRotazioni[indice]
	 * cycles has two steps of durataRotazione/(numeroRotazioni*2). For star 0 that is 7/(4*2) =
	 * 0.875 s, so 8 steps fill the same 7 s.
	 */
	private void ruota(int indice){
		// An outer sequence wraps one parallel block that holds the rotation tween and an inner
		// colour sequence, which begins by setting the star red.
		final Timeline timeline = Timeline.createSequence().beginParallel()
				.push(Tween.to(star[indice], ActorAccessor.ROTATION, durataRotazione[indice]).target(360).ease(Linear.INOUT))
				.beginSequence()
				.push(Tween.set(star[indice], ActorAccessor.COLOR).target(255, 0, 0).ease(Linear.INOUT));
		 
		for(int i=0; i<numeroRotazioni[indice]; ++i) {
		   timeline
		   .push(Tween.to(star[indice], ActorAccessor.COLOR, durataRotazione[indice]/(numeroRotazioni[indice]*2)).target(255, 255, 0).ease(Linear.INOUT))
		   .push(Tween.to(star[indice], ActorAccessor.COLOR, durataRotazione[indice]/(numeroRotazioni[indice]*2)).target(255, 0, 0).ease(Linear.INOUT))
		   ;
		}
		// The first end closes the colour sequence and the second closes the parallel block;
		// repeat(-1, 0) loops forever with no delay.
		timeline.end().end().repeat(-1, 0).start(manager);
	}

	void gestisciTouchColonne(int col, int rig){
		SuoniSingleton.getInstance().playPietre2();
		// At 5 all six skulls show, so the next tap wraps back to one skull; overshooting a target
		// means cycling through six again.
		if(situazioneColonne[col]==5){
			for(int i=1; i<colonne[col].length; i++){
				colonne[col][i].setVisible(false);
				colonne[col][i].setTouchable(Touchable.disabled);
			}
			situazioneColonne[col] = 0;
		}else{
			situazioneColonne[col]++;
			// Incrementing before indexing reveals row situazioneColonne[col], which stays at most
			// 5 because 5 takes the reset branch.
			colonne[col][situazioneColonne[col]].setVisible(true);
			colonne[col][situazioneColonne[col]].setTouchable(Touchable.enabled);
		}
		checkFinito();
	}

	private void checkFinito(){
		// each column must show as many skulls as its star's colour changes
		boolean finito = true;
		// One mismatch sets finito to false and later matches keep it false; the goal counts are
		// 3, 4, 2 and 5, e.g. column 2 needs two taps.
		for (int x=0; x<situazioneColonne.length; x++)
			finito = (situazioneColonne[x]+1 == numeroRotazioni[x])?finito:false;
		if(finito){
			SuoniSingleton.getInstance().playCampanelle();
			Timeline timeline = Timeline.createSequence().beginSequence().beginParallel();
			for(int i=0; i<colonne.length; i++){
				for(int j=0; j<colonne[i].length; j++){
					// All 24 skulls fade over 2 s in parallel, hidden ones included, and touch is
					// disabled so no tap can change the counts or trigger this again.
					timeline.push(Tween.to(colonne[i][j], ActorAccessor.ALPHA, 2).target(0).ease(Linear.INOUT));
					colonne[i][j].setTouchable(Touchable.disabled);
				}
			}
			// The callback runs once the fade completes, and only then does the arrow appear.
			timeline.end().end()
				.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						apriPorta();
					}
				})
			.start(manager);	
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
		// The listener is active at once, even while the arrow is still fading in.
		freccia.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Removing the listener first means repeated taps before the screen changes call
				// nextLevel only once.
				freccia.removeListener(this);
				SuoniSingleton.getInstance().playPassi();
				ScreenManager.getInstance().nextLevel(Scene60a.this, NUM_SCENA+1);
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
		// Releases each texture, the stage and the batch created in show.
		Common.dispose(backgroundTexture);
		Common.dispose(frecciaTexture);
		Common.dispose(stage);
		Common.dispose(batch);
		Common.dispose(skullTexture);
		Common.dispose(starTexture);
	}

}
