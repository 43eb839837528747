/*
 * The player character. Each update advances the death or transform timers and lowers the drop-in
 * height playerZ toward zero. It then aims at the mouse, runs the attack chosen by the selected
 * item's name and ticks that weapon's timeout according to the item's class. Finally it moves by
 * the pressed keys if the target space is clear. render draws one body frame, then a direction
 * overlay and the attack visuals; renderShadow is drawn separately. Items live in a list indexed
 * by the InputController, and picking up the horns starts a transformation that enables the devil
 * upgrade when it finishes.
 */
package com.lanririo.drop.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.graphics.AnimationFactory;
import com.lanririo.drop.items.DevilHorns;
import com.lanririo.drop.items.Item;
import com.lanririo.drop.items.MeleePickup;
import com.lanririo.drop.items.RangedPickup;
import com.lanririo.drop.player.InputController;
import com.lanririo.drop.weapons.CrossAttack;
import com.lanririo.drop.weapons.melee.Slice;
import com.lanririo.drop.weapons.ranged.Bow;
import com.lanririo.drop.weapons.ranged.Worshiper;
import com.lanririo.drop.world.World;
import com.lanririo.drop.world.lights.PixelLight;

import java.util.ArrayList;

public class Player extends LivingEntity {

    Sprite image;
    Sprite angleOverlay;
    /**
     * Created per player and installed as the global libGDX input processor in the constructor, so
     * a second Player would take over all input.
     */
    InputController inputController = new InputController();

    boolean displayAttack;
    Bow currentWeapon;
    Slice currentMelee;

    CrossAttack crossAttack;
    Worshiper worshiper;

    EntityHandler entityHandler;

    /**
     * The 100 here never survives construction, because the constructor overwrites it with the
     * health set by the superclass.
     */
    int maxHealth = 100;

    ArrayList<Item> items = new ArrayList<Item>();
    Item currentItem;

    /**
     * Height added to the drawn Y. It starts at 2528 and falls by velocity units per second, so at
     * 448 it reaches 100 (entities engage) after about 5.4 s and 0 after about 5.6 s.
     */
    float playerZ = 0;

    int velocity = 448;

    Sprite shadow;

    boolean immobile;

    Vector2 centerPosition;

    /**
     * One flag per upgrade type, indexed by constants such as DEVIL_UPGRADE, and restored through
     * setUpgrades.
     */
    boolean[] upgrades = new boolean[1];
    final int DEVIL_UPGRADE = 0;

    /**
     * Non-null only while a transformation is pending or playing; setTransformAnimation uses this
     * to refuse restarting one.
     */
    Animation transformAnimation;
    float transformElapsed;
    boolean playerTransforming;

    Animation deathAnimation;
    float elapsedDeadTime;

    PixelLight deathLight;

    public Player(Vector2 position, World world, EntityHandler entityHandler) {
        super(position, 110, 16, 16, world,
                10,
                AnimationFactory.createAnim(1, 4, RunGame.images.playerIdle, 10),
                AnimationFactory.createAnim(1, 9, RunGame.images.playerMoving, 20));

        // Copies whatever starting health the superclass set, so the health bar's maximum matches
        // it.
        maxHealth = health;
        angleOverlay = new Sprite(RunGame.images.playerAngleOverlay);

        crossAttack = new CrossAttack("Bam", entityHandler);
        currentWeapon = new Bow("Bow of okayness", entityHandler);
        currentMelee = new Slice("slicerrr", entityHandler);
        worshiper = new Worshiper("The Worshiper", entityHandler);

        this.entityHandler = entityHandler;

        maxImmuneTime = 50;

        Gdx.input.setInputProcessor(inputController);

        float playerStartZ = 2528;
        playerZ = playerStartZ;

        shadow = new Sprite(RunGame.images.shadow);

        deathAnimation = AnimationFactory.createAnim(1, 11, RunGame.images.playerDeath, 10);

        // Starts at the construction-time position; update moves it to the player's position every
        // frame, even after death.
        deathLight = new PixelLight(getCentralPosition(), 10, true, 100f);
    }

    public void render(SpriteBatch batch) {

        // A dead player draws only the death frame centred on position, with no overlay, shadow
        // offset or attack visuals.
        if(isDead()){

            TextureRegion frame = (TextureRegion) deathAnimation.getKeyFrame(elapsedDeadTime);
            batch.draw(frame, position.x - frame.getRegionWidth()/2, position.y - frame.getRegionHeight()/2);

            return;
        }

        if(playerTransforming){

            // The transform frame is centred on position with no scale and no playerZ lift, unlike
            // the moving and idle frames, which go through getPlayerRenderX/Y.
            TextureRegion frame = (TextureRegion) transformAnimation.getKeyFrame(transformElapsed);
            Sprite image = new Sprite(frame);
            image.setPosition(position.x - image.getWidth()/2, position.y - image.getHeight()/2);
            // While immune after a hit, the body is tinted fully red.
            if(immuneToDamage){
                image.setColor(1, 0, 0, 1);
            }else{
                image.setColor(1, 1, 1, 1);
            }
            image.draw(batch);

        }else if (!idle) {
            TextureRegion frame = (TextureRegion) movingAnimation.getKeyFrame(movingElapsed);
            Sprite image = new Sprite(frame);
            image.setScale(getEntityScale());
            image.setPosition(getPlayerRenderX(), getPlayerRenderY());
            if(immuneToDamage){
                image.setColor(1, 0, 0, 1);
            }else{
                image.setColor(1, 1, 1, 1);
            }

            image.draw(batch);

        } else if (idle && idleAnimation != null) {
            TextureRegion frame = (TextureRegion) idleAnimation.getKeyFrame(idleElapsed);
            Sprite image = new Sprite(frame);

            if(immuneToDamage){
                image.setColor(1, 0, 0, 1);
            }else{
                image.setColor(1, 1, 1, 1);
            }
            image.setScale(getEntityScale());
            image.setPosition(getPlayerRenderX(), getPlayerRenderY());

            image.draw(batch);
        }

        // While falling, the overlay and attack effects are skipped.
        if(isEntityFalling()){
            return;
        }

        // Resets any tint left on the batch before the overlay is drawn.
        batch.setColor(1, 1, 1, 1);

        if(getCurrentItem() != null && getCurrentItem().getName().equals("Ranged")){

            // getAngle is in radians from atan2, so it is converted to degrees for Sprite
            // rotation.
            angleOverlay.setRotation((float) Math.toDegrees(getAngle()) + 90);

            angleOverlay.setX(getPosition().x - angleOverlay.getWidth()/2);
            angleOverlay.setY(getPosition().y - angleOverlay.getHeight()/2);

            angleOverlay.draw(batch);

        }else if(getCurrentItem() != null && !getCurrentItem().getName().equals("MeleePickup")){

            Vector2 mouse = new Vector2(inputController.getMouseX(), inputController.getMouseY());
            Vector2 above = new Vector2(position.x, position.y + 16);
            Vector2 below = new Vector2(position.x, position.y - 16);
            Vector2 left = new Vector2(position.x - 16, position.y);
            Vector2 right = new Vector2(position.x + 16, position.y);


            float currentDistance = 9999;

            if(mouse.dst(above) < currentDistance){
                currentDistance = mouse.dst(above);
                angleOverlay.setRotation(180);
            }

            if(mouse.dst(below) < currentDistance){
                currentDistance = mouse.dst(below);
                angleOverlay.setRotation(0);
            }

            if(mouse.dst(left) < currentDistance){
                currentDistance = mouse.dst(left);
                angleOverlay.setRotation(-90);
            }

            if(mouse.dst(right) < currentDistance){
                currentDistance = mouse.dst(right);
                angleOverlay.setRotation(90);
            }

            angleOverlay.setX(getPosition().x - angleOverlay.getWidth()/2);
            angleOverlay.setY(getPosition().y - angleOverlay.getHeight()/2);

            angleOverlay.draw(batch);

        }else if(getCurrentItem() != null && !getCurrentItem().getName().equals("Worshiper")){


        }

        // The melee visual is drawn while attack is held with any item, but the cross attack is
        // rendered every frame.
        if(inputController.isAttacking() && getCurrentItem() != null){
            currentMelee.render(new Vector2(getPlayerRenderX(), getPlayerRenderY()), batch);
        }
        crossAttack.render(new Vector2(getPlayerRenderX(), getPlayerRenderY()), batch);
    }

    private boolean isPlayerStillTransforming(){

        if(transformAnimation == null){
            return false;
        }

        // When the animation has played through, the devil upgrade is applied and all transform
        // state is cleared, so a later pickup can start another transformation.
        if(transformAnimation != null && transformAnimation.isAnimationFinished(transformElapsed)){

            enableUpgrade(DEVIL_UPGRADE);

            transformAnimation = null;
            playerTransforming = false;
            transformElapsed = 0;

            return false;
        }else if(transformAnimation != null && transformAnimation.isAnimationFinished(idleElapsed) == false){
            return true;
        }

        return false;
    }

    public void setTransformAnimation(int upgradeType){

        // Ignored while a transformation is already in progress, and for the devil upgrade when it
        // is already owned.
        if(transformAnimation != null){
            return;
        }

        if(upgradeType == DEVIL_UPGRADE){

            if(upgrades[DEVIL_UPGRADE] == false) {
                transformAnimation = AnimationFactory.createAnim(1, 16, RunGame.images.playerHornsUpgrade, 10);
                playerTransforming = true;
            }
        }
    }

    public void renderShadow(SpriteBatch batch){

        if(isEntityFalling()){
            return;
        }

        // The libGDX Color constructor clamps alpha, so the shadow stays invisible until playerZ
        // drops below 0.7. For example, playerZ 0.5 gives alpha 0.2, and it reaches 0.7 once
        // landed.
        batch.setColor(new Color(1, 1, 1, 0.7f - playerZ));
        batch.draw(shadow, getPlayerRenderX() + 1, getPosition().y - shadow.getHeight() - 2);
        batch.setColor(1, 1, 1, 1);
    }

    public void update(double delta) {

        // The superclass update runs first, even for a dead player.
        super.update(delta);

        deathLight.setPosition(getPosition());

        if(isDead()){

            // After death, only the death animation clock advances; input, movement and attacks
            // stop.
            elapsedDeadTime += delta;
            return;
        }

        if(playerTransforming){
            transformElapsed += delta;

            // Called for its side effect of finishing the transformation; its return value is not
            // needed here.
            isPlayerStillTransforming();
        }


        if(world.hasLevel()){
            centerPosition = world.getCurrentLevel().getCenterPosition();
        }

        // Distance fallen this frame. For example, 448 × 0.016 s ≈ 7.2 units.
        double velocityFrame = velocity * delta;

        if(playerZ > 0){
            playerZ -= velocityFrame;

            if(playerZ < 0){
                playerZ = 0;
            }
        }

        // Passes the item list so the controller's selected index can be kept in range of it.
        inputController.updateItems(items);

        double playerDirectionX = inputController.getMouseX() - getPosition().x;
        double playerDirectionY = inputController.getMouseY() - getPosition().y;

        // Aim angle in radians from the player to the mouse, used by the ranged overlay and by
        // projectiles.
        setAngle(Math.atan2(playerDirectionY, playerDirectionX));


        if(inputController.isAttacking() && getCurrentItem() != null) {

            if (getCurrentItem().getName().equals("Melee")) {

                // The swing visual restarts only when the timeout is zero, while attack() below
                // runs on every frame the button is held.
                if (inputController.getAttackTimeout() == 0) {
                    currentMelee.startAttack(new Vector2(inputController.getMouseX(), inputController.getMouseY()), position);
                }

                attack();

            } else if (getCurrentItem().getName().equals("Ranged")) {

                if(inputController.isAttacking()) {
                    // fireProjectile is called each held frame.
                    currentWeapon.fireProjectile((float) getAngle(), position, new Vector2(inputController.getMouseX(), inputController.getMouseY()), world);
                }
            }else if(getCurrentItem().getName().equals("The Worshiper")){

                if(inputController.getAttackTimeout() == 0) {
                    crossAttack.startAttack();
                }
                // Damages everything within 128 of the player on each held frame.
                entityHandler.attackArea(position, this, 128,  crossAttack.getDamage());
            }
        }

        // The timeout that ticks is chosen by the item's class rather than its name: the Worshiper
        // item ticks crossAttack, and DevilHorns ticks the worshiper weapon.
        if(getCurrentItem() != null) {
            if (getCurrentItem() instanceof MeleePickup) {
                inputController.updateTimeout(currentMelee, delta);

            } else if (getCurrentItem() instanceof RangedPickup) {
                inputController.updateTimeout(currentWeapon, delta);

            } else if (getCurrentItem() instanceof com.lanririo.drop.items.Worshiper) {
                inputController.updateTimeout(crossAttack, delta);

            } else if (getCurrentItem() instanceof DevilHorns) {
                inputController.updateTimeout(worshiper, delta);
            }
        }

        idleElapsed += delta;

        float dx = 0;
        float dy = 0;

        float currentSpeed = speed;

        // The devil upgrade adds 20 to the inherited speed.
        if(upgrades[DEVIL_UPGRADE] == true){
            currentSpeed += 20;
        }

        if(!isImmobile() && !playerTransforming) {


            // Up wins over down and right over left. A diagonal applies full speed on both axes,
            // so it moves about 1.41 times faster than straight.
            if (inputController.isUpPressed()) {
                dy += currentSpeed;
            }else if (inputController.isDownPressed()) {
                dy -= currentSpeed;
            }

            if (inputController.isRightPressed()) {
                dx += currentSpeed;
            }else if (inputController.isLeftPressed()) {
                dx -= currentSpeed;
            }
        }

        float nx = position.x;
        float ny = position.y;

        // Until playerZ is 100 or lower, the proposed position stays the current one, so the
        // falling player cannot steer.
        if(playerReadyForEntities()) {

            nx = (float) (position.x + dx * delta);
            ny = (float) (position.y + dy * delta);

        }

        // With no input or a blocked target, the player goes idle and movingElapsed resets, so the
        // run cycle restarts from its first frame next time.
        if((dx == 0 && dy == 0) || (moveToClearSpace(new Vector2(nx, ny), getRectangle(nx, ny), getFallingRectangle()) == false)){

            idle = true;

            movingElapsed = 0;

        }else {
            // Feeds the current cursor screen coordinates to the controller's mouseMoved as the
            // player moves.
            inputController.mouseMoved(Gdx.input.getX(), Gdx.input.getY());
            setPosition(new Vector2(nx, ny));

            idle = false;

            movingElapsed += delta;
        }

    }

    public InputController getInputController(){
        return inputController;
    }

    public boolean takeDamage(int damage, Vector2 direction){

        // A dead player ignores further hits and reports no kill.
        if(isDead()){
            return false;
        }

        super.takeDamage(damage, direction);
        RunGame.shake();

        // Returns true only when this hit leaves health at zero or below.
        if(health <= 0){
            return true;
        }

        return false;
    }

    public boolean attack(){

        // nextInt gives 0 to getDamage()−1, so a roll of 0 does no damage, and a non-positive
        // weapon damage makes nextInt throw.
        int damage = RunGame.random.nextInt(currentMelee.getDamage());

        Vector2 mouse = new Vector2(inputController.getMouseX(), inputController.getMouseY());
        Vector2 above = new Vector2(position.x, position.y + 16);
        Vector2 below = new Vector2(position.x, position.y - 16);
        Vector2 left = new Vector2(position.x - 16, position.y);
        Vector2 right = new Vector2(position.x + 16, position.y);


        Vector2 closest = null;
        float currentDistance = 9999;

        if(mouse.dst(above) < currentDistance){
            closest = above;
            currentDistance = mouse.dst(above);
        }

        if(mouse.dst(below) < currentDistance){
            closest = below;
            currentDistance = mouse.dst(below);
        }

        if(mouse.dst(left) < currentDistance){
            closest = left;
            currentDistance = mouse.dst(left);
        }

        if(mouse.dst(right) < currentDistance){
            closest = right;
            currentDistance = mouse.dst(right);
        }

        // The hit is centred on the same nearest of four points that the overlay uses, with radius
        // 64.
        if(damage != 0) {
            entityHandler.attackArea(closest, this, 64, damage);
            return true;
        }

        return false;
    }

    /**
     * Swaps to the horned looping animations and adds 5 to both max and current health. Nothing
     * guards against repeat calls, which stack the health bonus.
     */
    public void enableUpgrade(int type){

        if(type == DEVIL_UPGRADE){

            movingAnimation = AnimationFactory.createAnim(1, 9, RunGame.images.playerHornsRunning, 20);
            idleAnimation = AnimationFactory.createAnim(1, 4, RunGame.images.playerHornsIdle, 10);

            upgrades[DEVIL_UPGRADE] = true;

            idleAnimation.setPlayMode(Animation.PlayMode.LOOP);
            movingAnimation.setPlayMode(Animation.PlayMode.LOOP);

            maxHealth += 5;
            health += 5;
        }
    }

    /**
     * Reapplies each saved flag through enableUpgrade, health bonus included.
     */
    public void setUpgrades(boolean[] oldUpgrades){

        for(int i = 0; i < oldUpgrades.length; i++){

            if(oldUpgrades[i] == true){
                enableUpgrade(i);
            }
        }
    }

    public Vector2 getCentralPosition(){
        // Subtracts half the size from position, which gives the same corner that getRectangle
        // uses.
        return new Vector2(getPosition().x - width/2, getPosition().y - height/2);
    }

    public int getHealth(){
        return health;
    }

    public int getMaxHealth(){
        return maxHealth;
    }

    public boolean isUsingMeleeWeapon(){
        return inputController.getMeleeWeapon();
    }

    Rectangle getRectangle(float x, float y){
        return new Rectangle(x - width/2, y - height/2, width, height);
    }

    public Rectangle getRectangle(){
        return new Rectangle(position.x - width/2, position.y - height/2, width, height);
    }

    /**
     * "The Horns" starts the transformation and "Heart" adds 2 health, with no cap at maxHealth;
     * neither is stored. Anything else is appended, duplicates included, and the method always
     * returns true.
     */
    public boolean pickupItem(Item item) {

        if (item.getName().equals("The Horns")) {
            setTransformAnimation(DEVIL_UPGRADE);

        }else if(item.getName().equals("Heart")){
            health += 2;

        }else {
            items.add(item);
        }
        return true;
    }

    public ArrayList<Item> getAllItems(){
        return items;
    }

    /**
     * Goes through pickupItem, so carried-over horns and hearts trigger their effects again
     * instead of being stored.
     */
    public void setAllItems(ArrayList<Item> allPreviousItems){

        for(Item item : allPreviousItems){
            pickupItem(item);
        }
    }

    public Item getCurrentItem() {

        if(items.size() == 0){
            return null;
        }

        // Relies on the controller's index being within the list; it also caches the result in
        // currentItem.
        Item item = items.get(inputController.getCurrentItemIndex());
        currentItem = item;

        return item;
    }

    public float getPlayerRenderX(){
        float halfImageWidth = width / 2;
        return position.x - halfImageWidth;
    }

    public float getPlayerRenderY(){

        float halfImageHeight = height / 2;

        // Adds playerZ, so during the drop-in the sprite is drawn high above its real position.
        return position.y - halfImageHeight + playerZ;
    }

    public PixelLight getDeathLight(){
        return deathLight;
    }

    public boolean playerReadyForEntities(){
        // Movement and entity interaction wait until the player has nearly landed.
        return playerZ <= 100;
    }

    public boolean isImmobile(){
        return immobile;
    }

    public void setImmobile(boolean immobile){
        this.immobile = immobile;
    }

    public void setCurrentItem(Item currentItem){
        this.currentItem = currentItem;
    }

    public void renderShapes(ShapeRenderer shapeBatch) {

        shapeBatch.rect(position.x - (width - 10)/2, position.y - (height / 2) + 5, width - 10, height - 20);
    }


    /**
     * Same inset box that renderShapes outlines, used by moveToClearSpace to test whether the
     * player is over a drop.
     */
    public Rectangle getFallingRectangle(){
        return new Rectangle(position.x - (width - 10)/2, position.y - (height / 2) + 5, width - 10, height - 20);
    }
}
