/*
 * Forwards script-level calls to the running game, the sprite manager and single sprites, most of
 * them as one call each. A few add small rules: the world size is scaled to internal units, a
 * state change passes both the new and the previous state, a layer change resorts the paint list,
 * and setting the focus first writes the manager's shared camera window.
 */
package unnamed;

/** Static helpers that forward script operations to the game, the sprite manager and its sprites.
 *  Private constructor so the class is non-instantiable. */
public final class SpriteOps{
    private SpriteOps(){}

    /**
     * The stored world size is in scaled units, which computeViewX and computeViewY compare
     * against the screen size.
     */
    public static void setWorldSize(int w,int h){
        RouletteGame.instance.worldWidth=w * Units.UNIT_SCALE;
        RouletteGame.instance.worldHeight=h * Units.UNIT_SCALE;
    }
    public static void setScore(int score){
        RouletteGame.setScore(score);
    }
    /**
     * Queued as a Placement on the game's pending events instead of being run now.
     */
    public static void scheduleTimer(int timerType,int spriteId,int generation,int delay){
        RouletteGame.instance.pendingEvents.addElement(new Placement(timerType,spriteId,generation,delay));
    }
    /**
     * The new state is stored before switchState runs, and the previous state is passed along with
     * it.
     */
    public static void setState(int state){
        RouletteGame rtg=RouletteGame.instance;
        int prevState=rtg.state;
        rtg.state=state;
        rtg.switchState(state,prevState);
    }
    public static void ensureSoundPlayer(int sound){
        GameAssets.ensurePlayer(sound);
    }
    /**
     * Plays only when start is 0 and the volume is above zero.
     */
    public static void playSoundIfEnabled(int sound,int start){
        if(start==0&&(ConfigStore.getVolume()>0)) GameAssets.startSound(sound);
    }
    public static void setSpriteViewX(SpriteManager mgr,int x){
        mgr.setViewX(x);
    }
    public static void setSpriteViewY(SpriteManager mgr,int y){
        mgr.setViewY(y);
    }
    /**
     * Writes the shared dead-zone margins and window size used by computeViewX and computeViewY,
     * then sets the focus, which forces the next updateView to recompute.
     */
    public static void setFocus(SpriteManager mgr,Tile focus,boolean unclamped,int marginX,int marginY,int windowWidth,int windowHeight){
        SpriteManager.marginX = marginX;
        SpriteManager.marginY = marginY;
        SpriteManager.windowWidth = windowWidth;
        SpriteManager.windowHeight = windowHeight;
        mgr.setFocusSprite(focus, unclamped);
    }
    public static void setBackgroundColor(int color){
        RouletteGame.instance.backgroundColor=color;
    }
    public static void setSpriteVisible(Tile spr,boolean v){
        spr.actor.setVisible(v);
    }
    /**
     * Resorts only on a real change; the paint list must be resorted whenever a layer changes to
     * keep its order.
     */
    public static void setSpriteLayer(SpriteManager mgr,Tile spr,int layer){
        if(spr.actor.getLayer()!=layer){
            spr.actor.setLayer(layer);
            mgr.resortSprite(spr);
        }
    }
    public static void setSpriteX(Tile spr,int x){
        spr.actor.onPositionSet(x,spr.actor.getY());
    }
    public static void setSpriteY(Tile spr,int y){
        spr.actor.onPositionSet(spr.actor.getX(),y);
    }
    public static void changeSpriteSpeed(Tile spr,int speedChange){
        spr.actor.changeSpeed(speedChange);
    }
    public static void setSpriteOrigin(Tile spr,int x,int y){
        spr.actor.onOffsetChanged(x,y);
    }
    public static void setSpritePosition(Tile spr,int x,int y){
        spr.actor.onPositionSet(x,y);
    }
    /**
     * With diag, transforms 2, 7, 1 and 4 are mirrored first, and the result then picks the
     * rotation step: 0 for 0 or 2, 1 for 5 or 7, 2 for 3 or 1, and 3 otherwise.
     */
    public static void setSpriteTransform(Tile spr,int trans,boolean diag){
        if(diag){
            boolean skip = trans == 2 
                    || trans == 7
                    || trans == 1
                    || trans == 4;
            if(skip){
                trans = Actor.mirrorTransform(trans);
            }
            int angle;
            if(trans==0||trans==2){
                angle = 0;
            }
            else if(trans==5||trans==7){
                angle = 1;
            }
            else if(trans==3||trans==1){
                angle = 2;
            }
            else {
                angle = 3;
            }
            trans=Actor.rotateTransform(trans,angle);
        }
        spr.actor.setTransform(trans);
    }
    public static void setSpriteDeltaY(Tile spr,int deltaY){
        spr.actor.setDeltaYOnly(deltaY);
    }
    public static void setSpriteDeltaX(Tile spr,int deltaX){
        spr.actor.setDeltaX(deltaX);
    }
    public static void setSpriteDelta(Tile spr,int deltaX,int deltaY){
        spr.actor.setDelta(deltaX,deltaY);
    }
    public static void scrollBackdropX(SpriteManager mgr,int x){
        if(mgr.getBackdrop()!=null)mgr.getBackdrop().setDeltaX(x);
    }
    public static void scrollBackdropY(SpriteManager mgr,int y){
        if(mgr.getBackdrop()!=null)mgr.getBackdrop().setDeltaYOnly(y);
    }
    public static void setViewOffsetX(SpriteManager mgr,int x){
        mgr.setOffsetX(x);
    }
    public static void setViewOffsetY(SpriteManager mgr,int y){
        mgr.setOffsetY(y);
    }
    public static void setDebugFlag(boolean enable){
        Units.debug=enable;
    }
    /**
     * Both always throw with the message at GameAssets.strings[70].
     */
    public static void throwUnsupportedA(SpriteManager mgr,int a){ throw new RuntimeException(GameAssets.strings[70]); }
    public static void throwUnsupportedB(SpriteManager mgr,int a){ throw new RuntimeException(GameAssets.strings[70]); }
    /**
     * Queues the id for removal at the next flushDirty; flag also queues it for processPending.
     */
    public static void markSpriteDirty(SpriteManager mgr,int id,boolean flag){
        mgr.markDirty(id);
        if(flag) mgr.markPending(id);
    }
    /**
     * Plays the animation once, since playOnce is passed as true.
     */
    public static void playSpriteAnimation(SpriteManager mgr,Tile spr,int animation,boolean stayActive){
        mgr.setSpriteAnimation(spr,animation,true,stayActive);
    }
    /**
     * Loops the sequence; whether the id stays in zOrder follows the sequence's frame count.
     */
    public static void setSpriteAnimation(SpriteManager mgr,Tile spr,int animation){
        mgr.setSpriteAnimation(spr,animation,false,false);
    }
    /**
     * Sets the game's repaint flag only while Units.needsRepaint is set.
     */
    public static void requestRepaint(){
        if(Units.needsRepaint)RouletteGame.instance.repaint=true;
    }
}
