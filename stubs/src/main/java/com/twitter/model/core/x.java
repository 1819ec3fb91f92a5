/*
 * Stand-in for the Twitter app (which can't be had here): the types of the actions on a tweet.
 */
package com.twitter.model.core;

public enum x {
    None,
    Reply,
    Retweet,
    Favorite
}
