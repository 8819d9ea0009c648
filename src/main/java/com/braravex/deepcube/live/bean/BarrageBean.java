package com.braravex.deepcube.live.bean;

import java.util.List;

/**
 * Barrage questions of a match (api/barrage): the keywords that the bullet screen floats and sends
 * as plain text when tapped.
 */
public class BarrageBean {
    public List<String> questions;
}
