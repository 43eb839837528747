package com.lanririo.drop;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.lanririo.drop.entities.EntityHandler;
import com.lanririo.drop.entities.Player;
import com.lanririo.drop.player.Camera;
import com.lanririo.drop.player.ScoreCount;
import com.lanririo.drop.ui.Menu;
import com.lanririo.drop.world.World;
import com.lanririo.drop.world.levels.Level;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Runs the game headless for the tests: one headless application for the whole suite, a GL that
 * reports every shader and framebuffer as built so RunGame.create() and render() run as they do in
 * the window, frames of 1/60 s unless set, held keys and the mouse, and sounds that record how they play.
 */
public class HeadlessGame {

	/**
	 * Keys held now, read by isKeyPressed. press and release keep this set and the processor's key
	 * events in step.
	 */
	static final Set<Integer> held = new HashSet<Integer>();
	/**
	 * Mouse position in screen pixels with y counted from the top, as set by aim.
	 */
	static int mouseX, mouseY;
	/** Seconds each frame takes; start() sets 1/60. */
	public static float delta;
	/** File name of every sound played, in order. */
	public static final List<String> played = new ArrayList<String>();
	/** Last volume set on each sound, by file name. */
	public static final Map<String, Float> volumes = new HashMap<String, Float>();

	static {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// No loop of its own: the tests run the frames and the posted runnables.
		config.renderInterval = -1;
		// The headless application is created first and fills the Gdx fields. The assignments
		// below then replace GL, graphics, input and audio for every test in the run.
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		// One proxy answers every GL20 call, so nothing needs a real GPU.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class}, (proxy, method, args) -> {
			String name = method.getName();
			// put(index, value) leaves the buffer position where it was, so the caller reads the
			// answer from the slot it passed.
			for (Object arg : args == null ? new Object[0] : args) {
				// Shaders compile and link; programs list no attributes or uniforms of their own.
				if (arg instanceof IntBuffer) ((IntBuffer) arg).put(((IntBuffer) arg).position(), name.equals("glGetProgramiv") && !args[1].equals(GL20.GL_LINK_STATUS) ? 0 : 1);
			}
			// The frame buffer checks its status when built, and any answer other than complete
			// makes it fail.
			if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
			if (name.equals("glGetError")) return GL20.GL_NO_ERROR;
			Class<?> type = method.getReturnType();
			// All other int results are 1, so created handles are nonzero and are not read as a
			// failed create.
			if (type == int.class) return 1;
			if (type == boolean.class) return true;
			if (type == float.class) return 0f;
			// Other object results, such as buffers, come back null.
			return type == String.class ? "" : null;
		});
		Gdx.graphics = new MockGraphics() {
			// The same size as the desktop window, so aim's 720 - y flip and the camera's
			// projection agree.
			@Override public int getWidth() { return 1280; }
			@Override public int getHeight() { return 720; }
			@Override public int getBackBufferWidth() { return 1280; }
			@Override public int getBackBufferHeight() { return 720; }
			// The delta field is read on every frame, so a test can change the frame time partway
			// through.
			@Override public float getDeltaTime() { return delta; }
		};
		Gdx.input = new MockInput() {
			// Keeps whatever processor the game set last, so press, release and aim reach the
			// current screen.
			InputProcessor processor;
			@Override public boolean isKeyPressed(int key) { return held.contains(key); }
			@Override public int getX() { return mouseX; }
			@Override public int getY() { return mouseY; }
			@Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
			@Override public InputProcessor getInputProcessor() { return processor; }
		};
		Gdx.audio = new MockAudio() {
			@Override public Sound newSound(FileHandle file) {
				return new MockSound() {
					// Every play returns id 0, so setVolume records by file name and not by
					// instance.
					@Override public long play() { played.add(file.name()); return 0; }
					// Only the last volume per file is kept, and plays of the same file overwrite
					// one another.
					@Override public void setVolume(long soundId, float volume) { volumes.put(file.name(), volume); }
				};
			}
		};
	}

	/** Creates and sizes the game as the desktop window does; it opens on the main menu. */
	public static RunGame start() {
		// The application, the mocks and RunGame's statics outlive each test. So start() clears
		// all shared state before building a new game.
		held.clear();
		delta = 1 / 60f;
		played.clear();
		volumes.clear();
		// A fixed seed makes spawns and drop rolls repeat from run to run.
		RunGame.random = new Random(1);
		RunGame game = new RunGame();
		game.create();
		// Sized before the first frame, as the window does when it opens.
		game.resize(1280, 720);
		return game;
	}

	/** Starts the game and chooses START GAME; the menu has slid away. */
	public static RunGame play() {
		RunGame game = start();
		tap(game, Keys.ENTER);
		// Sixty frames at 1/60 s is one second, long enough for the menu's slide to finish.
		frames(game, 60);
		return game;
	}

	/** Plays until the player has dropped to the floor of the first level. */
	public static RunGame land() {
		RunGame game = play();
		landOn(game);
		return game;
	}

	public static void landOn(RunGame game) {
		while (!player(game).playerReadyForEntities()) frames(game, 1);
		// Two more frames run the updates that follow landing. The loop above has no limit and
		// spins for ever if the player never lands.
		frames(game, 2);
	}

	/** Runs frames as the window's loop does: posted runnables, then render. */
	public static void frames(RunGame game, int count) {
		for (int i = 0; i < count; i++) {
			((HeadlessApplication) Gdx.app).executeRunnables();
			// Runnables posted during a render run at the start of the next frame, as in the
			// window's loop.
			game.render();
		}
	}

	public static void press(int key) {
		held.add(key);
		// The game must have set an input processor before any key is pressed.
		Gdx.input.getInputProcessor().keyDown(key);
	}

	public static void release(int key) {
		held.remove(key);
		Gdx.input.getInputProcessor().keyUp(key);
	}

	/** Presses a key for one frame, then waits out the menus' selection cooldown. */
	public static void tap(RunGame game, int key) {
		press(key);
		frames(game, 1);
		release(key);
		// Twenty frames is a third of a second at the default delta, but only a sixth at 1/120.
		frames(game, 20);
	}

	/** Moves the mouse over a world position, as seen through the camera now. */
	public static void aim(float x, float y) {
		// project gives y from the bottom of the screen, while input counts y from the top, hence
		// the flip by the 720 px height.
		Vector3 screen = RunGame.camera.project(new Vector3(x, y, 0));
		mouseX = (int) screen.x;
		mouseY = 720 - (int) screen.y;
		Gdx.input.getInputProcessor().mouseMoved(mouseX, mouseY);
	}

	/** Drops the player as a door or hole does and runs frames until the next level is loaded. */
	public static void fallThrough(RunGame game) {
		Level level = world(game).getCurrentLevel();
		// The loop below compares levels by reference and has no limit, so it never ends if the
		// fall loads no new level.
		player(game).setEntityFalling(true);
		while (world(game).getCurrentLevel() == level) frames(game, 1);
	}

	/** A sprite batch that also lists every region drawn with a size, as sprites, lights and hearts are. */
	public static class RecordingBatch extends SpriteBatch {
		public final List<TextureRegion> drawn = new ArrayList<TextureRegion>();

		@Override
		public void draw(TextureRegion region, float x, float y, float width, float height) {
			// Only this sized overload is recorded; draws through other overloads are not listed.
			drawn.add(region);
			super.draw(region, x, y, width, height);
		}
	}

	public static World world(RunGame game) { return game.world; }
	public static EntityHandler handler(RunGame game) { return game.entityHandler; }
	public static Player player(RunGame game) { return game.entityHandler.getPlayer(); }
	public static Menu menu(RunGame game) { return game.menu; }
	public static Camera camera() { return RunGame.camera; }
	public static ScoreCount score(RunGame game) { return game.scoreCounter; }
}
