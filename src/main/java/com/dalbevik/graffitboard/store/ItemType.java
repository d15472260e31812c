/*
 * Store item categories. ProductDatabase stores each constant's ordinal in item_type, so
 * reordering constants changes what existing rows mean.
 */
package com.dalbevik.graffitboard.store;

public enum ItemType {
	ITEM_BACKGROUND,
	ITEM_CAMERA,
	ITEM_COLOR,
	ITEM_ADVERT
}
