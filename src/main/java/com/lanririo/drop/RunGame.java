/*
 * Runs a libGDX game as its application listener. create loads the shared images, sounds, fonts
 * and item sprites into static fields, compiles two shader programs and builds the first level.
 * Each render first lets the menu draw and update. Outside the menu it advances entities, camera,
 * world and sound, then draws the lights into an offscreen framebuffer. Next it draws the scene
 * through a lighting shader that samples that framebuffer as a lightmap, and finally draws the GUI
 * and filled shapes on top. Restarting after death rebuilds the level, and saveOptions replaces
 * the static settings.
 */
package com.lanririo.drop;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics.DisplayMode;
import com.badlogic.gdx.Graphics.Monitor;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.lanririo.drop.entities.Entity;
import com.lanririo.drop.entities.EntityHandler;
import com.lanririo.drop.entities.Player;
import com.lanririo.drop.graphics.Images;
import com.lanririo.drop.graphics.ItemImageFactory;
import com.lanririo.drop.player.Camera;
import com.lanririo.drop.player.ScoreCount;
import com.lanririo.drop.sounds.SoundHandler;
import com.lanririo.drop.ui.EnemyInterface;
import com.lanririo.drop.ui.Menu;
import com.lanririo.drop.ui.PlayerInterface;
import com.lanririo.drop.world.World;

import java.util.ArrayList;
import java.util.Random;

public class RunGame extends ApplicationAdapter {
	/**
	 * Spritebatches
	 */
	SpriteBatch batch;
	SpriteBatch spriteGUIBatch;
	ShapeRenderer shapeGUIBatch;
	ShapeRenderer shapeBatch;
	World world;
	EntityHandler entityHandler;
	/**
	 * Static so shake() can reach it from anywhere; it is null until create has run, so shake must
	 * not be called before then.
	 */
	static Camera camera;
	/**
	 * One generator shared across the game; Enemy draws its randomized speed and hit damage from
	 * it.
	 */
	public static Random random = new Random();
	public static BitmapFont font16;
	public static BitmapFont font18;
	public static BitmapFont font21;
	public static BitmapFont font32;
	PlayerInterface playerInterface;
	EnemyInterface enemyInterface;
	
	/**
	 * Ambient light strength, sent to the lighting shader as the fourth component of ambientColor;
	 * render eases it toward 0.8 every frame.
	 */
	public static float ambientIntensity = 0.7f;
    public static Vector3 ambientColor = new Vector3(0.2f, 0.2f, 0.5f);
	String vertexShader;
    String pixelShader;
    String defaultPixelShader;
    private ShaderProgram shader;
    private ShaderProgram defaultShader;
    /**
     * Offscreen target for the light pass. It is only created in resize, so a resize must happen
     * before the first frame that leaves the menu.
     */
    private FrameBuffer fbo;
    private Texture light;
    private Texture playerLight;
    
    public static ItemImageFactory itemImageFactory;
    ScoreCount scoreCounter;
    
    public static Images images;
    
    
    public static SoundHandler soundHandler;
    
    Menu menu;
	
	public RunGame() {
		super();
		// The score counter is made once here rather than in setupGame, so it survives the world
		// being rebuilt on restart.
		scoreCounter = new ScoreCount();
	}
	
	public boolean setupGame = false;
	
	public static int MASTER_VOLUME = 100;
	public static boolean SFX = true;
	public static boolean FULLSCREEN = false;
	
	@Override
	public void create () {
		images = new Images();
		soundHandler = new SoundHandler();
		
		itemImageFactory = new ItemImageFactory("imgs/items.png");
		menu = new Menu();
		vertexShader = Gdx.files.internal("shaders/vertexShader.glsl").readString();
        pixelShader = Gdx.files.internal("shaders/pixelShader.glsl").readString();
        defaultPixelShader = Gdx.files.internal("shaders/defaultPixelShader.glsl").readString();
        light = new Texture("imgs/lights/pixel.png");
        defaultShader = new ShaderProgram(vertexShader, defaultPixelShader);
        shader = new ShaderProgram(vertexShader, pixelShader);
        shader.begin();
        // Texture unit 1 is where render binds the framebuffer's color texture, so the shader
        // reads the lightmap from that unit.
        shader.setUniformi("u_lightmap", 1);
        shader.setUniformf("ambientColor", ambientColor.x, ambientColor.y, ambientColor.z, ambientIntensity);
        shader.end();
        
        
        font16 = new BitmapFont(Gdx.files.internal("fonts/font-16.fnt")); //is a file named in fonts dir
        font18 = new BitmapFont(Gdx.files.internal("fonts/font-18.fnt")); //is a file named in fonts dir
        font32 = new BitmapFont(Gdx.files.internal("fonts/font-32.fnt"));
        font21 = new BitmapFont(Gdx.files.internal("fonts/font-21.fnt"));
        
        playerInterface = new PlayerInterface();
        enemyInterface = new EnemyInterface();
		batch = new SpriteBatch();
		spriteGUIBatch = new SpriteBatch();
		shapeGUIBatch = new ShapeRenderer();
		shapeBatch = new ShapeRenderer();
		// Level 0 is the starting level; setupGame does not touch the camera, so creating the
		// camera afterwards is enough.
		setupGame(0);
		camera = new Camera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), -500);
		
	}

	@Override
	public void render () {		
		spriteGUIBatch.begin();
		if(menu.inMenu()) {
			menu.render(spriteGUIBatch);
		}
		spriteGUIBatch.end();
		
		
		update(Gdx.graphics.getDeltaTime());
		// Checked again after update because menu.update may have changed the menu state; while
		// the menu is still open, nothing else is drawn.
		if(menu.inMenu()) {
			return;
		}
		Player player = entityHandler.getPlayer();
		
		Gdx.gl.glClearColor (0.027f, 0.027f, 0.027f, 1);
		Gdx.gl.glClear (GL20.GL_COLOR_BUFFER_BIT);
		
		float target = 0.8f;
		// Closes 1% of the remaining gap per frame. From 0.7 the first frame gives 0.701 and the
		// next 0.70199, approaching 0.8 without reaching it. The rate depends on the frame count,
		// not on delta time.
		ambientIntensity += (target - ambientIntensity) * 0.01f;
	
		shader.begin();
		shader.setUniformi("u_lightmap", 1);
		shader.setUniformf("ambientColor", ambientColor.x, ambientColor.y, ambientColor.z, ambientIntensity);
		shader.end();
		
		//render lights to framebuffer
		
		fbo.begin();
		
		batch.setProjectionMatrix(camera.combined);
		batch.setShader(defaultShader);
		// Clears the framebuffer rather than the screen, so lights from the previous frame do not
		// linger in the lightmap.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		// A dead player's lightmap holds only the death light, so the rest of the scene goes dark.
		if(player != null && player.isDead()) {
			player.getDeathLight().render(batch);
		}
		else {
			world.graphics().renderLights(batch);
		}
		batch.setColor(1, 1, 1, 1);
		batch.end();
			
		fbo.end();
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Second pass: the scene is drawn with the lighting shader, which combines each sprite
		// with the lightmap.
		batch.setShader(shader);
		
		batch.setProjectionMatrix(camera.combined);
		
		batch.begin();
		// Binding unit 1 first and unit 0 last leaves unit 0 active, which is the unit SpriteBatch
		// binds its own sprite textures on.
		fbo.getColorBufferTexture().bind(1);
        light.bind(0);
        // After death only the player is drawn, through a one-element list.
        if(player != null && player.isDead()) {
        	ArrayList<Entity> temp = new ArrayList<Entity>();
        	temp.add(player);
        	world.graphics().render(batch, temp);
        }
        else {
        	world.graphics().render(batch, entityHandler.getAllEntities());
        }
		
      
		batch.end();
		
		//render UI
		batch.setShader(defaultShader);
		
		spriteGUIBatch.begin();
		world.graphics().renderSpriteGUI(spriteGUIBatch);
		playerInterface.render(spriteGUIBatch, entityHandler.getPlayer());
		scoreCounter.render(spriteGUIBatch);
		
		// Merchant chat is drawn only while the player is not falling, the same condition update
		// uses to control immobility.
		if(entityHandler.getCurrentMerchant() != null && !entityHandler.getPlayer().isEntityFalling()) {
			enemyInterface.render(spriteGUIBatch, entityHandler.getCurrentMerchant().getChat());
		}
		
		spriteGUIBatch.end();
		
		shapeBatch.setProjectionMatrix(camera.combined);
		shapeBatch.begin(ShapeType.Line);
		
		
		shapeBatch.end();
		
		
		//draw filled shapes with alpha blending
		Gdx.gl.glEnable(GL20.GL_BLEND);
	    // Standard alpha blending, so translucent filled shapes mix with what was already drawn
	    // beneath them.
	    Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	    shapeGUIBatch.begin(ShapeType.Filled);
	    world.renderFilledShapes(shapeGUIBatch);
		shapeGUIBatch.end();
	    
	    Gdx.gl.glDisable(GL20.GL_BLEND);
	}
	
	public void update(double delta) {
		if(menu.inMenu()) {
			menu.update(delta);
		}
		if(menu.inMenu()) {
			return;
		}
		// While a merchant is present and the player is not falling, the player is frozen during
		// the chat transition and released otherwise.
		if(entityHandler.getCurrentMerchant() != null && !entityHandler.getPlayer().isEntityFalling()) {
        	if(enemyInterface.inChatTransition()) {
        		entityHandler.getPlayer().setImmobile(true);
        	}
        	else {
        		entityHandler.getPlayer().setImmobile(false);
        	}
        }
		entityHandler.update(delta);
        Vector2 playerPosition = entityHandler.focusCameraOnPlayer(camera);
        camera.update(delta, playerPosition);
        world.update(delta, entityHandler.getPlayer().playerReadyForEntities(), entityHandler.getPlayer().isEntityFalling());
        soundHandler.update(playerPosition);
        
        // Pressing R while dead rebuilds the level from the last merchant index; the score counter
        // carries over.
        if(entityHandler.getPlayer().isDead() && Gdx.input.isKeyPressed(Keys.R)) {
        	setupGame(world.getLastMerchantIndex());
        }
	}
	
	public void setupGame(int levelIndex) {
		// A new World and EntityHandler replace the old ones entirely; the level loader is given
		// the handler before loadLevel runs.
		world = new World();
		entityHandler = new EntityHandler(world, scoreCounter);
		world.setupLevelLoader(entityHandler, levelIndex);
		world.loadLevel();
	}
	
	public static void shake() {
		camera.shake();
	}
	
	
	
	@Override
	public void dispose () {
		batch.dispose();
	}
	
	@Override
	public void resize (int width, int height) {
	    shader.begin();
	    shader.setUniformf("resolution", width, height);
	    shader.end();
	    // A new framebuffer is made on every resize; the previous one is disposed first.
	    if (fbo != null) fbo.dispose();
	    fbo = new FrameBuffer(Format.RGBA8888, width, height, false);
	}
	
	public static void saveOptions(boolean sfxOption, boolean fullscreen, int volume) {
		MASTER_VOLUME = volume;
		SFX = sfxOption;
		FULLSCREEN = fullscreen;
		if(FULLSCREEN) {
			// Fullscreen uses the current display mode of the window's monitor; turning the option
			// off only stores the flag.
			Monitor currMonitor = Gdx.graphics.getMonitor();
			DisplayMode displayMode = Gdx.graphics.getDisplayMode(currMonitor);
			if(!Gdx.graphics.setFullscreenMode(displayMode)) {
			}
		}
	}
}
