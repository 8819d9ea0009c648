package com.braravex.commonlib.Bean;

import java.io.Serializable;

/**
 * The match a live item belongs to: the names of its home and away teams.
 */
public class BaseBean implements Serializable {

    public String home_name;
    public String away_name;
}
