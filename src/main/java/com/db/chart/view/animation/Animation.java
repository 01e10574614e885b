/*
 * Declares an empty abstract type that subclasses can share only as a supertype.
 */
package com.db.chart.view.animation;

public abstract class Animation {}
