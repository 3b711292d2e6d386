/*
 * Data type with an empty nested DataBean, so it carries no fields.
 */
package com.soltaren.bean;

/**
 * Answer of the game ads list.
 */
public class GameAdsBean {
    public static class DataBean {
    }
}
