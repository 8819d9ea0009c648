/*
 * Data holder based on SSBaseEntity that carries a code plus rate, pano_rate and audio_decoder
 * strings.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.utils;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

public class SportCodeEntity extends SSBaseEntity {

    public String rate;

    public int code;

    public String pano_rate;

    public String audio_decoder;



}
