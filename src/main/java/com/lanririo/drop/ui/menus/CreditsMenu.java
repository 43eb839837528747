/*
 * Declares an empty credits menu type with no members.
 */
package com.lanririo.drop.ui.menus;

public class CreditsMenu {
}
