// Stand-in for com.baidu.mapapi.map.Overlay of the Baidu map SDK: one thing placed on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
