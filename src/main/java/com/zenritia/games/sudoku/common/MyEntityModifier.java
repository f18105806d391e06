/*
 * Android activity built on AndEngine that shows a test scene: a light blue background, a red
 * 32x32 rectangle to the right of centre and a two-tile animated face to the left that spins and
 * drifts downward. The engine calls the load methods in order (engine, resources, scene,
 * complete). The camera size stored in the first step is read when the scene is built, and the
 * texture loaded in the second step is drawn in the third.
 */
package com.zenritia.games.sudoku.common;

import android.view.Display;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class MyEntityModifier extends BaseGameActivity{

	private int CAMERA_WIDTH;
	private int CAMERA_HEIGHT;

	private Camera mCamera;

	private BitmapTextureAtlas mBitmapTextureAtlas;
	private TiledTextureRegion mFaceTextureRegion;

	 
	@Override
	public Engine onLoadEngine() {
	    // Camera size is taken from the display at engine load; onLoadScene uses these fields to
	    // centre its entities, so it depends on this running first.
	    Display display = getWindowManager().getDefaultDisplay(); 
	    CAMERA_WIDTH = display.getWidth();
	    CAMERA_HEIGHT = display.getHeight(); 
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		final EngineOptions eo =new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
		new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),  this.mCamera);
		return new Engine(eo);
	}

	@Override
	public void onLoadResources() {
		// The tiled region is cut at the atlas origin into 2 columns and 1 row, and the atlas is
		// handed to the texture manager so the region can be drawn.
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(64, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "face_box_tiled.png", 0, 0, 2, 1);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
	}

	@Override
	public Scene onLoadScene() {
		final Scene scene = new Scene();
		scene.setBackground(new ColorBackground(0.09804f, 0.6274f, 0.8784f));

		// For example, on an 800x480 display with a region 64 wide and 32 high, centerX =
		// (800-64)/2 = 368 and centerY = 224, so the rectangle sits at x 468 and the face at x
		// 268.
		final int centerX = (CAMERA_WIDTH - this.mFaceTextureRegion.getWidth()) / 2;
		final int centerY = (CAMERA_HEIGHT - this.mFaceTextureRegion.getHeight()) / 2;
		final Rectangle rect =new Rectangle(centerX +100,centerY,32,32);
		rect.setColor(1, 0, 0);
		
		final AnimatedSprite face = new AnimatedSprite(centerX - 100, centerY, this.mFaceTextureRegion);

		// Turns the face from 0 to 360 degrees over 3 seconds, and the loop repeats this without
		// end.
		face.registerEntityModifier(new LoopEntityModifier(new RotationModifier(3, 0, 360)));

		
		// Runs every frame and moves the face down 1 pixel per update without using
		// pSecondsElapsed, so its speed follows the frame rate; at 60 frames per second that is 60
		// pixels per second.
		face.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				float x = face.getX();
				float y = face.getY();

				face.setPosition(x, y + 1f);

			}
		});

		scene.attachChild(face);
		
		scene.attachChild(rect);
		return scene;
	}

	/**
	 * No work remains once loading ends; all setup is done in the three earlier callbacks.
	 */
	@Override
	public void onLoadComplete() {

	}
}
