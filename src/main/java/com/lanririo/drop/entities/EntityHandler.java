/*
 * Runs the per-frame simulation for one level's entities: the player, projectiles, enemies and
 * items. Each update first advances the level once the falling player has shrunk to a scale of 0.1
 * or less, then updates the player and items (an item is collected on contact), resolves
 * projectile hits, pushes non-flying entities off holes, separates overlapping enemies and handles
 * merchant purchases. Level data arrives through levelLoad, which posts work to the application
 * thread and sets enemiesLoaded and itemsLoaded; entitiesLoaded reports both, and clearEntities
 * resets them for the next level. loadPlayer rebuilds the player at a new start while keeping its
 * items, upgrades and selected item.
 */
package com.lanririo.drop.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.entities.enemies.Flying;
import com.lanririo.drop.entities.enemies.Horn;
import com.lanririo.drop.entities.enemies.Ranged;
import com.lanririo.drop.items.HeartPickup;
import com.lanririo.drop.items.Item;
import com.lanririo.drop.items.MeleePickup;
import com.lanririo.drop.items.RangedPickup;
import com.lanririo.drop.player.InputController;
import com.lanririo.drop.player.ScoreCount;
import com.lanririo.drop.world.World;

import java.util.ArrayList;
import java.util.Random;

public class EntityHandler {

    World world;
    Player player;
    /**
     * Projectiles, enemies and items are each updated in update and read by the counting and
     * lookup methods below.
     */
    ArrayList<Projectile> projectiles = new ArrayList<Projectile>();
    ArrayList<Enemy> enemies = new ArrayList<Enemy>();
    ArrayList<Item> items = new ArrayList<Item>();
    boolean getTotalAliveEnemies;
    ScoreCount scoreCounter;
    public boolean enemiesLoaded;
    public boolean itemsLoaded;

    Vector2 currentDirection;

    public EntityHandler(World world, ScoreCount scoreCounter){
        this.world = world;
        this.scoreCounter = scoreCounter;
        // The player starts at the origin; loadPlayer later replaces it with one placed at the
        // level's start position.
        player = new Player(new Vector2(0,0),world, this);
    }

    /**
     * @return the player, projectiles, enemies and items together.
     */
    public ArrayList<Entity> getAllEntities(){
        ArrayList<Entity> entities = new ArrayList<Entity>();
        entities.add(player);
        entities.addAll(projectiles);
        entities.addAll(enemies);
        entities.addAll(items);
        return entities;
    }

    public void update(double delta) {

        if(player.isEntityFalling() && player.getEntityScale()<=0.1f){
            world.advanceLevel(this);
        }
        player.update(delta);

        // Removals are gathered and applied after each loop, because removing from a list during a
        // for-each over it throws ConcurrentModificationException.
        ArrayList<Item> itemsToBeRemoved = new ArrayList<Item>();
        for(Item item : items){
            item.update(delta);
            if(item.isColliding(player.getRectangle())){
                // The item is dropped from the list whatever pickupItem returns; that result only
                // sets the item's picked-up flag.
                item.setPickedUp(player.pickupItem(item));
                itemsToBeRemoved.add(item);
            }
        }
        items.removeAll(itemsToBeRemoved);

        ArrayList<Projectile> projectilesToRemove = new ArrayList<Projectile>();
        for(Projectile projectile : projectiles){
            projectile.update(delta);

            // A projectile with no health left is removed before any collision test, so it cannot
            // hit anything on that frame.
            if(projectile.health<=0){
                projectilesToRemove.add(projectile);
                continue;
            }

            for(Enemy enemy : enemies){
                // The isDead check keeps an enemy that has already died from being hit and scored
                // a second time.
                if(projectile.intersecting(enemy)&&projectile.isFriendly()&&!enemy.isDead()){
                    boolean entityDead = enemy.takeDamage(projectile.getDamage(), projectile.position);
                    projectilesToRemove.add(projectile);
                    if(entityDead) {
                        scoreCounter.addToScore(enemy);
                    }
                }
            }

            if(projectile.intersecting(player)&&!projectile.isFriendly()){
                player.takeDamage(projectile.getDamage(), projectile.position);
                projectilesToRemove.add(projectile);
            }
        }
        projectiles.removeAll(projectilesToRemove);

        // Hole positions are fetched once per frame and shared by the player and enemy checks
        // below.
        ArrayList<Vector2> holes = world.getCurrentLevel().getAllHolePositions();

        for(Vector2 hole : holes){
            // Any entity closer than 50 units to a hole is pushed away from it with an amount of
            // 8; flying enemies skip this and can pass over holes.
            if(player.position.dst(hole)<50){
                player.moveEntityAwayFrom(hole, 8);
            }
        }

        for(Enemy enemy : enemies){

            if(!(enemy instanceof Flying)) {
                for (Vector2 hole : holes) {
                    if (enemy.position.dst(hole) < 50) {
                        enemy.moveEntityAwayFrom(hole, 8);
                    }
                }
            }

            if(enemy.isEntityFalling()){

            }

            // Overlap with the player pushes only the enemy, and only while both are alive.
            if(!enemy.isDead()&&enemy.intersecting(player)&&!player.isDead()){
                enemy.moveEntityAwayFromEntity(player);
            }
            enemy.update(delta, player);
            for(Enemy intersectingEnemy : enemies){
                if(!enemy.isDead()&&enemy.intersecting(intersectingEnemy)&&!intersectingEnemy.isDead()){
                    enemy.moveEntityAwayFromEntity(intersectingEnemy);
                }
                // This runs inside the inner loop, so a merchant tests the player's bounds against
                // its wares once per entry in the enemy list.
                if(enemy instanceof Merchant){
                    Item item = ((Merchant)enemy).collidesWithItem(player.getRectangle());
                    if(item!=null){
                        player.pickupItem(item);
                        ((Merchant)enemy).removeItem(item);
                    }
                }
            }
        }
    }

    public InputController getInputController(){
        return player.getInputController();
    }

    public Vector2 focusCameraOnPlayer(OrthographicCamera camera){
        // Hands the camera to the player's input controller and returns the player's render
        // position for the caller to center the camera on.
        player.inputController.camera = camera;
        return new Vector2(player.getPlayerRenderX(),player.getPlayerRenderY());
    }

    public void addProjectile(Projectile projectile){
       projectiles.add(projectile);
    }

    /**
     * Damages everything within radius units of position. exclude must not be null, because its
     * position is the knockback source.
     */
    public void attackArea(Vector2 position, LivingEntity exclude, int radius, int damage){
        for(LivingEntity entity : enemies){
            if(!entity.equals(exclude)&&entity.position.dst(position)<radius&&!entity.isDead()){
                boolean entityDead = entity.takeDamage(damage, exclude.getPosition());
                if(entityDead&&entity instanceof Enemy) {
                    scoreCounter.addToScore((Enemy)entity);
                }
            }
        }

        if(!player.equals(exclude)&&player.position.dst(exclude.getPosition())<radius){
            player.takeDamage(damage, exclude.getPosition());
        }

    }

    public void createEnemies(MapObjects objects){
        for(MapObject enemy : objects ){
            // A map object without a name property is reported and skipped. The x and y properties
            // are cast to Float, so they must hold Float values.
            if(enemy.getProperties().get("name")!=null) {
                float x = (Float) enemy.getProperties().get("x");
                float y = (Float) enemy.getProperties().get("y");

                // Each recognized name adds one enemy and continues to the next object; any other
                // name adds nothing.
                if (enemy.getProperties().get("name").equals("Horn")){
                    enemies.add(new Horn(new Vector2(x,y),world, this));
                    continue;
                }

                if (enemy.getProperties().get("name").equals("Flying")){
                    enemies.add(new Flying(new Vector2(x,y),world,this));
                    continue;
                }

                if (enemy.getProperties().get("name").equals("Ranged")){
                    enemies.add(new Ranged(new Vector2(x,y),world,this));
                    continue;
                }

                if (enemy.getProperties().get("name").equals("Merchant")){
                    enemies.add(new Merchant(new Vector2(x,y),world,this));
                    continue;
                }

            }else{
                System.out.println("Enemy did not have required properties.");
            }
        }
    }

    public void levelLoad(final MapLayer enemyLayer, Vector2 playerStart, final MapLayer itemsLayer){
        if(!enemiesLoaded){
            // postRunnable runs this on the application thread at a later frame, so enemiesLoaded
            // stays false until it has run. The enemy list is replaced, not appended to.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    enemies = new ArrayList<Enemy>();
                    createEnemies(enemyLayer.getObjects());
                    enemiesLoaded = true;
                }
            });

        }
        if(!itemsLoaded){

            // Items are appended to the current list, so callers clear it first through
            // clearEntities.
            Gdx.app.postRunnable(new Runnable() {
                public void run() {
                    addItems(itemsLayer.getObjects());
                    itemsLoaded = true;
                }
            });

        }
    }

    public void addItems(MapObjects objects){
        for(MapObject item : objects){
            // Only "Melee" and "Ranged" names create pickups; other names are ignored without a
            // message.
            if(item.getProperties().get("name")!=null){
                float x = (Float) item.getProperties().get("x");
                float y = (Float) item.getProperties().get("y");
                if(item.getProperties().get("name").equals("Melee")) {
                          items.add(new MeleePickup(new Vector2(x,y),world));
                    continue;
                }
                if(item.getProperties().get("name").equals("Ranged")) {
                       items.add(new RangedPickup(new Vector2(x,y),world));
                }
            }
        }
    }

    public Player getPlayer(){
        return player;
    }

    public int getTotalAliveEnemies(){
        int totalAlive = 0;
        for(Enemy enemy : enemies){
            if(!enemy.isDead()){
                totalAlive++;
            }
        }
        return totalAlive;
    }

    /**
     * Counts every item still in the list that is not picked up, hearts included.
     */
    public int getTotalWeapons(){
        int totalWeapons = 0;
        for(Item item : items){
            if(item.isNotPickedUp()){
                totalWeapons++;
            }
        }
        return totalWeapons;
    }

    public void loadPlayer(Vector2 playerStart){
        // The items, the upgrades array and the selected item index are read before the player is
        // replaced, then given to the new player so they carry over to the next level.
        ArrayList<Item> playerItems = player.getAllItems();
        int item = player.inputController.getCurrentItemIndex();
        boolean[] oldUpgrades = player.upgrades;
        player = new Player(playerStart, world, this);
        player.setAllItems(playerItems);
        player.setUpgrades(oldUpgrades);
        player.inputController.setCurrentItem(item);
    }

    public Merchant getCurrentMerchant(){

       // Returns the first merchant in the enemy list, or null when there is none.
       for(Enemy enemy : enemies){
           if(enemy instanceof Merchant){
               return (Merchant)enemy;
           }
       }
       return null;
    }

    public void triggerChatbox(){

    }

    public boolean entitiesLoaded(){
        return enemiesLoaded&&itemsLoaded;
    }

    /**
     * Runs at once on the calling thread, unlike the posted runnable in levelLoad.
     */
    public void loadItemsFromMapLayer(MapLayer itemsLayer){
        if(!itemsLoaded){
            addItems(itemsLayer.getObjects());
            itemsLoaded = true;
        }
    }

    public void levelLoadFromEnemyList(ArrayList<Enemy> allEnemies, Vector2 playerStart){
        if(!enemiesLoaded){
            // The enemies are copied into a fresh list, so later adds or removes on allEnemies do
            // not change this handler's list.
            enemies = new ArrayList<Enemy>();
            enemies.addAll(allEnemies);
            enemiesLoaded = true;
        }
    }

    public World getWorld() {
        return world;
    }

    public int getTotalEnemies(){
        return enemies.size();
    }

    public void addEnemies(ArrayList<Enemy> batchOfEnemies){
        enemies.addAll(batchOfEnemies);
    }

    public void clearEntities(){
        // Projectiles and the player are kept. Clearing both flags lets the next levelLoad fill
        // the lists again.
        enemies = new ArrayList<Enemy>();
        items = new ArrayList<Item>();
        itemsLoaded = false;
        enemiesLoaded = false;
    }

    public ArrayList<Enemy> getEnemiesFallen(){
        ArrayList<Enemy> fallen = new ArrayList<Enemy>();
        // Each falling enemy is reset to full scale and has its falling flag cleared before it is
        // returned.
        for(Enemy enemy : enemies){
            if(enemy.isEntityFalling()){
                enemy.setEntityScale(1f);
                enemy.setEntityFalling(false);
                fallen.add(enemy);
            }
        }
        return fallen;
    }

    /**
     * This count is not reset by clearEntities, so it runs on across levels.
     */
    int totalEnemiesKilled = 0;
    Random random = new Random();
    public void spawnHeart(Vector2 position){
        // Count the enemies killed so far.
        totalEnemiesKilled++;
        // Every tenth kill has an even chance to drop a heart.
        if(totalEnemiesKilled%10==0){
            if(random.nextBoolean()) {
                items.add(new HeartPickup(position, world));
            }
        }
    }


}
