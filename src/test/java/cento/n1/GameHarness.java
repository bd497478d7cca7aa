package cento.n1;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.*;

import cento.n1.common.CommentiDialogHandler;
import cento.n1.common.SaccaSingleton;
import cento.n1.lib.MainGame;
import cento.n1.scene.SceneHome;
import cento.n1.scene.ScreenManager;
import com.badlogic.gdx.*;
import com.badlogic.gdx.backends.headless.*;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Files;
import org.mockito.stubbing.Answer;

/** The game on a headless app without its loop: the test thread runs frames and runnables. */
public class GameHarness {
    /** Keeps the input processor, which MockInput drops. */
    public static class In extends MockInput {
        InputProcessor p;
        @Override public void setInputProcessor(InputProcessor p) { this.p = p; }
        @Override public InputProcessor getInputProcessor() { return p; }
    }

    public static class App extends HeadlessApplication {
        public boolean exited;
        App(HeadlessApplicationConfiguration c) { super(new ApplicationAdapter() {}, c); }
        @Override protected void mainLoop() {}
        @Override public void exit() { exited = true; }
    }

    public final App app;
    public final MainGame game;
    /** A spy: Gdx.input. */
    public final Input input;
    final File dir;
    final String prefs;

    /** Fresh preferences; sounds and music load as mocks; the coin is reset to not ready. */
    public GameHarness(CommentiDialogHandler handler) throws Exception {
        dir = Files.createTempDirectory("prefs").toFile();
        HeadlessApplicationConfiguration c = new HeadlessApplicationConfiguration();
        // Headless puts preferences under user.home.
        c.preferencesDirectory = prefs = new File(System.getProperty("user.home")).toPath().relativize(dir.toPath()).toString();
        app = new App(c);
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // A texture with no handle is never freed.
        when(gl.glGenTexture()).thenReturn(1);
        Answer<Void> ok = i -> {
            int n = i.getArgument(1);
            ((IntBuffer) i.getArgument(2)).put(0, n == GL20.GL_COMPILE_STATUS || n == GL20.GL_LINK_STATUS ? 1 : 0);
            return null;
        };
        doAnswer(ok).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(ok).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
        Gdx.input = input = spy(new In());
        SaccaSingleton.getInstance().nascondiCoin();
        app.executeRunnables();
        MainGame.commentiDialogHandler = handler;
        game = new MainGame();
    }

    /** create(), then frames until LoadingScreen has opened home. */
    public void home() throws InterruptedException {
        game.create();
        for (int i = 0; i < 1000 && !(screen() instanceof SceneHome); i++) {
            step(0);
            Thread.sleep(5);
        }
        assertTrue(screen() instanceof SceneHome);
    }

    public Screen screen() { return game.getScreen(); }

    /** One frame as the app's loop runs it, with the current screen getting delta. */
    public void step(float delta) {
        app.executeRunnables();
        screen().render(delta);
        game.render();
    }

    public void open(int level) {
        ScreenManager.getInstance().nextLevel(screen(), level);
        step(0);
    }

    /** The "dati" preferences as a new read of the file. */
    public Preferences saved() { return new HeadlessPreferences("dati", prefs); }

    public static void click(Actor a) {
        Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        for (InputEvent.Type t : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent e = new InputEvent();
            e.setType(t);
            e.setStageX(p.x);
            e.setStageY(p.y);
            a.fire(e);
        }
    }

    public void close() {
        if (game.assets != null) game.assets.dispose();
        new FileHandle(dir).deleteDirectory();
    }
}
