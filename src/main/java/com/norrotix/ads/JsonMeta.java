package com.norrotix.ads;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.fui.BigInt;

/**
 * The game's fixed data, read from data/meta.json. Planes, shop entries and bullets are keyed by
 * id, stages by level, buff boxes by name ("PowerUp2").
 */
public class JsonMeta {
    public IntMap<PlaneMeta> planes;
    public IntMap<StageMeta> stages;
    public ObjectMap<String, BuffBoxMeta> buffBoxes;
    public ConstantMeta constants;
    public IntMap<ShopMeta> shopMetas;
    public IntMap<BulletMeta> bullets;
    public ObjectMap<String, Array> metaLists;
    public ObjectMap<String, String> texts;

    public static class PlaneMeta {
        /** 1 a plane of the shop, 2 a special plane */
        public int planeType = 1;
        public BigInt attack;
        /** the first price; each purchase of the plane adds it once more */
        public BigInt goldPrice;
        public int diamondPrice;
        public String nameKey, stopImg, stopImgShadow, ssr;
        public String armsType;
        public IntMap<ArmsConfig> armsConfigList;
    }

    public static class ArmsConfig {
        public int armsId;
        public float deltaX, deltaY;
    }

    public static class StageMeta {
        public BigInt bossHp, bossGold, goldPerSecond;
        public float bossTime;
        public int bossDiamond;
        public BigInt levelUpGold;
        public int levelUpDiamond;
        /** what reaching this level opens: fighting planes, park slots, "speed" or "shop" */
        public int limitCount, parkCount;
        public String openfun;
    }

    public static class BuffBoxMeta {
        public int duration, mul;
        public String icon, nameKey, descTextKey;
    }

    public static class ConstantMeta {
        public int buffBox_diamondPrice, bossResurrection_diamondPrice, freeLimit_diamondPrice, offline_diamondPrice;
        public float boxLifeTime;
        public int totalLimitCount, maxParkCount;
        /** seconds between FreeLimitPopups, the free-plane video's cooldown */
        public float popSplitTime, freePlane_cd;
    }

    public static class ShopMeta {
        public int damage, attackSpeed, moveSpeed;
        public float attackSpeedMax, moveSpeedMax;
    }

    public static class BulletMeta {
        public String img;
        public float speed;
    }
}
