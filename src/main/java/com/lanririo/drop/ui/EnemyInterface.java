/*
 * Draws a dialogue box for a Chat and reveals its current paragraph one character at a time,
 * pausing on punctuation. render runs each frame and keeps the reveal state in fields, clearing it
 * when the chat object changes or advances. Space finishes the reveal, or once it is finished
 * moves to the next paragraph; inChatTransition reports a reveal still under way.
 */
package com.lanririo.drop.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lanririo.drop.RunGame;

public class EnemyInterface {
    Sprite chatbox;
    Sprite advanceChat;

    int chatBoxPositionX = Gdx.graphics.getWidth()/2;
    int chatBoxPositionY = 200;
    boolean chatTransitionDone = false;
    int chatTransitionTick = 0;
    float chatSpeed = 2f;
    int charCounter = 0;
    String tempDialog = "";
    int resetTotal = 0;
    Chat lastChat;

    public EnemyInterface() {
        chatbox = new Sprite(new Texture("imgs/ui/chatbox.png"));
        advanceChat = new Sprite(new Texture("imgs/ui/advance.png"));
    }

    public void render(SpriteBatch batch, Chat chat) {
        // A different Chat object restarts the reveal; when lastChat is null, as on the first
        // call, nothing is reset.
        if (lastChat != null && !lastChat.equals(chat)) {
            chatTransitionDone = false;
            tempDialog = "";
            charCounter = 0;
            resetTotal = 0;
        }
        lastChat = chat;
        if (chat != null && !chat.isDone()) {
            if (chatTransitionDone && Gdx.input.isKeyPressed(Input.Keys.SPACE)) {
                boolean chatDidAdvance = chat.advanceChat();
                if (chatDidAdvance) {
                    chatTransitionDone = false;
                    tempDialog = "";
                    charCounter = 0;
                    resetTotal = 0;
                }
            }
            if (!chatTransitionDone) {
                // Holding space skips the reveal and shows the whole paragraph at once.
                if (Gdx.input.isKeyPressed(Input.Keys.SPACE)) {
                    chatTransitionDone = true;
                    tempDialog = chat.getParagraph();
                }
                char[] chars = chat.getParagraph().toCharArray();
                // One reveal step runs when chatTransitionTick exceeds chatSpeed: with chatSpeed 2
                // the tick goes 0, 1, 2, 3 and steps on 3, so one step comes every four frames.
                if (!chatTransitionDone && chatTransitionTick > chatSpeed) {
                    if (charCounter < chars.length - 1) {
                        // Pause briefly on punctuation before revealing the next character
                        if ((chars[charCounter] == '!' || chars[charCounter] == '?')) {
                            // A step that meets a pause character sets resetTotal and appends
                            // nothing; later steps count it down and append at zero, so '!' or '?'
                            // costs one extra step and '.' or ',' costs two (2, then 1, then 0
                            // appends).
                            if (resetTotal == 0) resetTotal = 1;
                            else if (resetTotal != 0) resetTotal--;
                        } else if ((chars[charCounter] == '.' || chars[charCounter] == ',')) {
                            if (resetTotal == 0) resetTotal = 2;
                            else if (resetTotal != 0) resetTotal--;
                        }
                        if (resetTotal == 0) {
                            tempDialog += chars[charCounter];
                            charCounter++;
                        }
                    } else {
                        tempDialog += chars[charCounter];
                        chatTransitionDone = true;
                    }
                    chatTransitionTick = 0;
                } else chatTransitionTick++;
            }
            GlyphLayout layout = new GlyphLayout();
            layout.setText(RunGame.font21, tempDialog);
            // The box is centred on chatBoxPositionX with its top 20 px above chatBoxPositionY;
            // the text starts 20 px inside its left edge, and the advance marker appears only
            // after the reveal finishes.
            batch.draw(chatbox, chatBoxPositionX-chatbox.getWidth()/2, chatBoxPositionY - chatbox.getHeight() + 20);
            RunGame.font21.draw(batch, tempDialog, (chatBoxPositionX-chatbox.getWidth()/2)+20, chatBoxPositionY);
            if (chatTransitionDone) batch.draw(advanceChat, chatBoxPositionX+chatbox.getWidth()/2-40, chatBoxPositionY - chatbox.getHeight() + 40);
        }
    }

    public boolean inChatTransition() {
        return !chatTransitionDone;
    }
}
