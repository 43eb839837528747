/*
 * Walks a list of dialogue paragraphs by index from the first; advanceChat moves on only while
 * another paragraph exists, else it sets done.
 */
package com.lanririo.drop.ui;

import java.util.ArrayList;

public class Chat {
    ArrayList<String> paragraphs = new ArrayList<>();
    int currentParagraph;
    boolean done;
    public Chat(ArrayList<String> paragraphs) { this.paragraphs = paragraphs; }

    public String getNextParagraph() {
        currentParagraph++;
        return paragraphs.get(currentParagraph);
    }

    public String getParagraph() {
        return paragraphs.get(currentParagraph);
    }

    public boolean advanceChat() {
        // With three paragraphs, a call at index 2 leaves the index at 2, sets done and returns
        // false.
        if (currentParagraph + 1 < paragraphs.size()) {
            currentParagraph++;
            return true;
        } else {
            done = true;
            return false;
        }
    }

    public boolean isDone() { return done; }
}
