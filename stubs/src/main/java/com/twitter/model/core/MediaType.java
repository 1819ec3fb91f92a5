/*
 * Stand-in for the Twitter app (which can't be had here): the type of a media entity.
 */
package com.twitter.model.core;

public enum MediaType {
    VIDEO,
    ANIMATED_GIF,
    IMAGE
}
