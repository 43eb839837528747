/*
 * Turns raw keyboard and mouse events into polled state that the game reads each frame. Events set
 * movement flags, an attacking flag, an inventory index and the mouse position in world space.
 * updateTimeout must be called every frame with the equipped weapon; it clears the attacking flag
 * once the weapon's cooldown has built up. updateItems must be called when the inventory changes
 * so that item cycling wraps at the right count. The camera field must be set before mouse
 * positions are tracked.
 */
package com.lanririo.drop.player;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.lanririo.drop.items.Item;
import com.lanririo.drop.weapons.Weapon;

import java.util.ArrayList;

public class InputController implements InputProcessor {

    boolean up, down, left, right;
    boolean attacking;
    /**
     * Time built up since the attack began, measured against the weapon's cooldown.
     */
    float attackTimeout = 0;
    float angle;
    public OrthographicCamera camera;
    Vector2 mouse = new Vector2(0, 0);
    boolean meleeWeapon;
    boolean entityFalling = false;
    /**
     * totalItems is set only by updateItems; currentItem is an index into that inventory.
     */
    int totalItems = 0, currentItem = 0;
    
    Weapon currentWeapon;
    
    public void setCurrentItem(int item) {
    	currentItem = item;
    }
    
    public void updateTimeout(Weapon weapon, double delta) {
    	// With no weapon there is no cooldown to measure, so the timer stays where it is.
    	if (weapon == null) {
    		return;
    	}
    	currentWeapon = weapon;
		if (attacking) {
    		// Builds up at 10 per unit of delta: with cooldown 5 and delta 0.016, the attack ends
    		// after about 32 frames.
    		attackTimeout += (10) * delta;
    		if (attackTimeout >= weapon.getCooldown()) {
    			attackTimeout = 0;
    			attacking = false;
    		}
    	}
		System.out.println(attackTimeout);
    }
    
    @Override
    public boolean keyDown(int keycode) {
    	// While falling, new presses are ignored; keyUp still runs, so releasing a key can always
    	// clear its flag.
    	if (entityFalling) return false;
        switch (keycode) {
        case Input.Keys.W:
        case Input.Keys.UP:
            up = true;
            break;
        case Input.Keys.A:
        case Input.Keys.LEFT:
            left = true;
            break;
        case Input.Keys.S:
        case Input.Keys.DOWN:
            down = true;
            break;
        case Input.Keys.D:
        case Input.Keys.RIGHT:
            right = true;
            break;
        case Input.Keys.SPACE:
            // Holding space does not restart the attack; only updateTimeout or releasing the key
            // ends it.
            if (!attacking) attacking = true;
            break;
        case Input.Keys.CONTROL_LEFT:
        	currentItem++;
        	// Wraps to the first item, and stays at 0 when the inventory is empty.
        	if (currentItem >= totalItems) currentItem = 0;
        	break;
        }                
        return false;
    }
 
    @Override
    public boolean keyUp(int keycode) {
        switch (keycode) {
        case Input.Keys.W:
        case Input.Keys.UP:
            up = false;
            break;
        case Input.Keys.A:
        case Input.Keys.LEFT:
            left = false;
            break;
        case Input.Keys.S:
        case Input.Keys.DOWN:
            down = false;
            break;
        case Input.Keys.D:
        case Input.Keys.RIGHT:
            right = false;
            break;
        case Input.Keys.SPACE:
        	attacking = false;
        	break;
        }                
        return false;
    }
 
    @SuppressWarnings("unused")
	@Override
    public boolean keyTyped(char character) {
 
        return false;
    }
 
    @SuppressWarnings("unused")
	@Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {        
        if (!attacking) attacking = true;
        // Returns true, unlike the other handlers, so the click is marked as handled.
        return true;
    }
 
    @SuppressWarnings("unused")
	@Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {        
        return false;
    }
 
    @SuppressWarnings("unused")
	@Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {        
        return false;
    }
 
    @SuppressWarnings("unused")
	@Override
    public boolean mouseMoved(int screenX, int screenY)  {
    	if (camera != null) {
    		// Unprojects screen pixels into world coordinates, so mouse X and Y can be compared
    		// with entity positions.
    		Vector3 position = camera.unproject(new Vector3(screenX, screenY, camera.zoom));
    		mouse.x = (position.x);
    		mouse.y = (position.y);
    	}
        return false;
    }
 
    @SuppressWarnings("unused")
	@Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
    
    public boolean isUpPressed() {
    	return up;
    }
    
    public boolean isDownPressed() {
    	return down;
    }
    
    public boolean isLeftPressed() {
    	return left;
    }
    
    public boolean isRightPressed() {
    	return right;
    }
    
    public float getAngle() {
    	return angle;
    }
    
    public float getMouseX() {
    	return mouse.x;
    }
    
    public float getMouseY() {
    	return mouse.y;
    }
    
    public boolean isAttacking() {
    	return attacking;
    }
    
    public boolean getMeleeWeapon() {
    	return meleeWeapon;
    }
    
    public void setEntityFalling(boolean entityFalling) {
    	this.entityFalling = entityFalling;
    }

	public void updateItems(ArrayList<Item> items) {
		this.totalItems = items.size();
	}
	
	public int getCurrentItemIndex() {
		return currentItem;
	}
	
	public float getAttackTimeout() {
		return attackTimeout;
	}
}
