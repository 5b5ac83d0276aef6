/*
 * Keeps the game's sprites in a slot vector indexed by id, with slot 0 holding the backdrop, and
 * drives their animation, removal, draw order and camera. addSprite hands out ids, reusing freed
 * ones, and files the sprite into the layer-sorted paint list, the animated-id list zOrder and the
 * tracked group lists; removeSprite undoes each of these. Removal can be deferred: markDirty
 * queues ids and flushDirty removes them. Each frame, advance runs the animation, paint draws the
 * backdrop then the sorted sprites, and updateView moves the view to follow the focus sprite. The
 * group lists, the view and the focus fields are static, so all instances share them.
 */
package unnamed;

import java.util.Timer;
import java.util.Vector;

public final class SpriteManager implements Animatable{

    /**
     * Creates an empty list for every group slot and runs clearAll to put the null backdrop
     * placeholder in slot 0; groupCounts starts all zero, so no group list is copied until a count
     * is raised elsewhere.
     */
    public SpriteManager(int w,int h){
        int len=groups.length;
        for(int i=0;i<len;i++){
            groups[i]=new IntList(32);
        }
        newSpriteIds=new IntHashtable();
        setTimer(new Timer());
        clearAll();
        groupCounts=new int[groups.length];
    }
    
    public static void debugLog(String s){
    }

    /**
     * One-entry cache for getSprite; every change to a slot must reset cachedIndex to -1, or a
     * stale Tile would be returned.
     */
    private int cachedIndex=-1;
    private Tile cachedSprite=null;

    /**
     * Tiles with an actor, kept in ascending layer order by insertSorted; paint draws them first
     * to last, so higher layers cover lower ones.
     */
    public Vector sortedSprites=new Vector();
    /**
     * Ids of sprites with more than one frame or a pending one-shot play; updateSprites advances
     * only these.
     */
    private IntList zOrder=new IntList();
    /**
     * Slot vector indexed by sprite id; slot 0 holds the backdrop, and freed slots hold null until
     * they are reused.
     */
    private Vector sprites=new Vector();
    /**
     * Freed ids, reused last-in first-out by addSprite.
     */
    private IntList freeIds=new IntList(256);
    /**
     * Ids queued for removal by flushDirty; Integer.MAX_VALUE in the first entry means remove
     * everything.
     */
    private IntList dirty=new IntList(128);
    /**
     * Ids of the sprites that processPending marks dirty.
     */
    private IntList pending=new IntList(128);
    /**
     * Per-group lists of member ids, kept only for groups whose flags include FLAG_TRACK_MEMBERS.
     */
    public static IntList[] groups=new IntList[36];
    /**
     * While a group's count is above zero, the next add or remove first replaces that group's list
     * with copy() and resets the count.
     */
    public static int[] groupCounts;
    /**
     * Ids added since the last advance, which clears it; every value is the shared lock object, so
     * it acts as a set.
     */
    public static IntHashtable newSpriteIds;
    static final int[] groupFlags=GameData.intTables[25];
    static final int FLAG_1=1;
    static final int FLAG_TRACK_MEMBERS=2;
    static final int FLAG_4=4;
    static final int FLAG_8=8;
    static final int FLAG_16=16;
    static final int FLAG_32=32;
    static final int FLAG_64=64;
    static final int FLAG_128=128;
    private int offsetX=0;
    private int offsetY=0;
    public static int viewX=0;
    public static int viewY=0;
    public static int revision=0;
    public static int marginX=0;
    public static int marginY=0;
    public static int windowWidth=0,windowHeight=0;
    public static Tile focusSprite=null;
    /**
     * When false, computeViewX and computeViewY keep the view inside the world bounds.
     */
    private static boolean cameraUnclamped=true;
    private Timer timer;
    private TileMapBase backdrop=null;
    /**
     * Focus position at the last updateView; Integer.MAX_VALUE forces the next call to recompute.
     */
    private int lastFocusX,lastFocusY;

    /**
     * Clips to the logical screen at the game's offset and fills it with color when there is no
     * backdrop or the backdrop loops. It then draws the backdrop's tile layer shifted by that
     * offset and moves it back afterwards, so its stored position is unchanged, and finally draws
     * each sorted sprite's actor in order.
     */
    public void paint(GraphicsWrapper g,int color){
        RouletteGame rtg=RouletteGame.instance;
        g.setClip(rtg.offsetX,rtg.offsetY,GameLoop.LOGICAL_WIDTH,GameLoop.LOGICAL_HEIGHT);
        if(backdrop==null||backdrop.isLooping()){
            g.setColor(color);
            g.fillRect(rtg.offsetX,rtg.offsetY,GameLoop.LOGICAL_WIDTH,GameLoop.LOGICAL_HEIGHT);
        }
        if(backdrop!=null){
            if(rtg.offsetX!=0||rtg.offsetY!=0){
                backdrop.getTileLayer().move(rtg.offsetX,rtg.offsetY);
                backdrop.getTileLayer().paint(g);
                backdrop.getTileLayer().move(-rtg.offsetX,-rtg.offsetY);
            }
            else {
                backdrop.getTileLayer().paint(g);
            }
        }
        int len=sortedSprites.size();
        for(int i=0;i<len;i++){
            final Tile s=(Tile)sortedSprites.elementAt(i);
            s.actor.paint(g);
        }
    }

    private SpriteManager self=this;
    /**
     * Needed after a layer change, because insertSorted assumes the rest of the list is still
     * sorted.
     */
    public void resortSprite(Tile e){
        sortedSprites.removeElement(e);
        insertSorted(e);
    }
    /**
     * Inserts after any tiles of the same layer, so equal layers paint in insertion order;
     * Integer.MAX_VALUE skips the search and goes last. The end checks make sure the last element
     * has a greater layer, so the mid+1 read below stays in range. Example: layers 1,3,3,5 with a
     * new 3 stop at mid 2 (the next layer is 5), then mid++ gives index 3 and the list 1,3,3,3,5.
     */
    private void insertSorted(Tile s){
        if(sortedSprites.size()==0||s.actor.getLayer()==Integer.MAX_VALUE){
            sortedSprites.addElement(s);
            return;
        }
        int lo=0;
        int hi=sortedSprites.size();
        int mid=0;
        int midLayer=0;
        final int layer=s.actor.getLayer();
        if(layer<((Tile)sortedSprites.elementAt(0)).actor.getLayer()){
            sortedSprites.insertElementAt(s,0);
            return;
        }
        if(layer>=((Tile)sortedSprites.elementAt(sortedSprites.size()-1)).actor.getLayer()){
            sortedSprites.addElement(s);
            return;
        }
        while(lo<hi){
            mid=(lo+hi)/2;
            midLayer=((Tile)sortedSprites.elementAt(mid)).actor.getLayer();
            if(layer<midLayer){
                hi=mid;
                continue;
            }
            if(layer>midLayer){
                lo=mid+1;
                continue;
            }
            // On an equal layer, keep moving right until mid is the last of its run of equal
            // layers.
            int atMid,afterMid;
            atMid=((Tile)sortedSprites.elementAt(mid)).actor.getLayer();
            afterMid=((Tile)sortedSprites.elementAt(mid+1)).actor.getLayer();
            if(atMid==afterMid){
                lo=mid+1;
                continue;
            }
            break;
        }
        // Covers both a break on an equal run and a search that ended on a smaller midLayer;
        // inserting 2 into 1,3,3,5 ends with midLayer 1 at index 0 and inserts at 1.
        if(layer>=midLayer) mid++;
        sortedSprites.insertElementAt(s,mid);
    }
    /**
     * Does nothing for an inactive sprite. A one-shot play always counts as animated, while a
     * looped sequence counts only with more than one frame. zOrder gains the id when the sprite
     * turns animated and loses it when it turns static, so updateSprites visits only the moving
     * ones.
     */
    public void setSpriteAnimation(Tile sp,int animationIndex,boolean playOnce,boolean stayActive){
        boolean active =false;
        active=sp.actor.sprite.isActive();
        if(!active) return;
        int before=0;
        before|=(sp.actor.sprite.getFrameCount()>1||sp.actor.sprite.playThenPending)?1:0;
        int after=0;
        if(playOnce){
            after|=1;
            sp.actor.sprite.playThen(animationIndex,stayActive);
        }
        else {
            sp.actor.sprite.setSequence(animationIndex);
            after|=sp.actor.sprite.getFrameCount()>1?1:0;
        }
        if((before!=0)&&(after==0)){
            zOrder.remove(indexOfSprite(sp));
        }
        else {
            if((before==0)&&(after!=0)){
                addToZOrder(indexOfSprite(sp));
            }
        }
    }

    /**
     * Takes the most recently freed id or appends a new slot. Tracked groups get the id, FLAG_1
     * groups call SpriteLoader.restoreDbAfter, and the id stays in newSpriteIds until the next
     * advance.
     */
    public int addSprite(Tile e){
        int id=0;
        if(freeIds.size==0){
            sprites.addElement(e);
            id=sprites.size()-1;
        }
        else{
            id=freeIds.data[freeIds.size-1];
            freeIds.removeAt(freeIds.size-1);
            sprites.setElementAt(e,id);
        }
        // The slot is being reused, so a cached entry for this id would be stale.
        if(cachedIndex==id) cachedIndex=-1;
        if(e.actor!=null){
            insertSorted(e);
            if(e.actor.sprite!=null&&e.actor.sprite.getFrameCount()>1){
                addToZOrder(id);
            }
        }
        for(int i=e.groups.length-1;i>=0;i--){
            short g= e.groups[i];
            if((groupFlags[g]&FLAG_TRACK_MEMBERS)!=0){
                if(groups[g]==null) groups[g]=new IntList(32);
                if(groupCounts[g]>0){
                    groups[g]=groups[g].copy();
                    groupCounts[g]=0;
                }
                groups[g].add(id);
            }
            if((groupFlags[g]&FLAG_1)!=0) SpriteLoader.restoreDbAfter(g,id,e);
        }
        if(!newSpriteIds.containsKey(id)){
            newSpriteIds.put(id,lock);
        }
        return id;
    }

    private void addToZOrder(int i){
        zOrder.add(i);
    }
    /**
     * Checks that the slot still holds the same Tile by comparing its id field with generation, so
     * a handle kept to a freed and reused slot fails; an id past the vector's end throws from
     * elementAt.
     */
    public boolean hasSpriteId(int id,int generation){
        final Tile sprite=(Tile)sprites.elementAt(id);
        if(sprite==null) return false;
        if(sprite.id==generation){
            return true;
        }
        else return false;
    }

    /**
     * Removes sprites from slot 1 upward, since slot 0 is the backdrop, then empties the vector
     * and puts null back in slot 0 so new ids start at 1; freeIds.clear discards the ids that
     * removeSprite freed.
     */
    public void clearAll(){
        if(backdrop!=null){
            backdrop.releaseLayer();
            backdrop=null;
        }
        for(int i=1;i<sprites.size();i++){
            if(sprites.elementAt(i)!=null) removeSprite(i);
        }
        sprites.removeAllElements();
        freeIds.clear();
        zOrder.clear();
        dirty.clear();
        sprites.addElement(null);
        cachedSprite=null;
        cachedIndex=-1;
    }
    /**
     * Duplicates are skipped, and once markAllDirty has set the sentinel nothing more is added,
     * because clearAll will remove everything anyway.
     */
    public void markDirty(int s){
        if(dirty.size==0||(dirty.data[0]!=Integer.MAX_VALUE&&!dirty.contains(s))) dirty.add(s);
    }
    public void markPending(int i){
        if(!pending.contains(i)) pending.add(i);
    }
    /**
     * Overwrites the first queued id with the sentinel; flushDirty then ignores the ids after it.
     */
    public void markAllDirty(){
        if(dirty.size>0){
            dirty.data[0]=Integer.MAX_VALUE;
        }
        else{
            dirty.add(Integer.MAX_VALUE);
        }
    }
    /**
     * Removes the queued ids, skipping entries of -1, or clears everything when the sentinel is
     * present; the cache is reset because slots have changed.
     */
    public void flushDirty(){
        if(dirty.size>0){
            if(dirty.data[0]!=Integer.MAX_VALUE){
                for(int i=0;i<dirty.size;i++){
                    if(dirty.data[i]!=-1) removeSprite(dirty.data[i]);
                }
            }
            else{
                clearAll();
            }
        }
        dirty.clear();
        cachedSprite=null;
        cachedIndex=-1;
    }
    public boolean processing =false;
    /**
     * Sets dirty on each queued sprite, with GameData.spriteId and currentEntity pointing at it
     * during its group loops; the saved spriteId is restored afterwards and processing stays true
     * throughout.
     */
    public void processPending(){
        processing =true;
        for(int i=0;i<pending.size;i++){
            final int item=pending.data[i];
            if(item==-1) continue;
            getSprite(item).dirty=true;
        }
        final int savedSpriteId=GameData.spriteId;
        for(int i=0;i<pending.size;i++){
            if(pending.data[i]==-1) continue;
            if(pending.data[i]==-1) continue;
            final int id=pending.data[i];
            final Tile s=getSprite(id);
            s.dirty=true;
            for(int j=s.groups.length-1;j>=0;j--){
                GameData.spriteId=id;
                GameData.currentEntity=s;
                short g=s.groups[j];
            }
            for(int j=s.groups.length-1;j>=0;j--){
                GameData.currentEntity=s;
                GameData.spriteId=id;
                short g=s.groups[j];
                if((groupFlags[g]&FLAG_8)!=0){}
            }
        }
        GameData.spriteId=savedSpriteId;
        pending.clear();
        processing =false;
    }
    public void clearPending(){
        pending.clear();
    }

    /**
     * The null check comes after removal from sortedSprites, which does nothing for null. The
     * freed id goes to freeIds and its scheduled events are cancelled. A tracked group with no
     * list throws, since addSprite always creates one. The actor is disposed last, after every
     * manager list has dropped the sprite.
     */
    public void removeSprite(int id){
        Tile s=getSprite(id);
        sortedSprites.removeElement(s);
        if(s==null){
            throw new IllegalArgumentException("element does not exist in sprite vector");
        }
        if(s.actor!=null&&s.actor.sprite!=null) zOrder.remove(id);
        // Clearing focus stops the camera from following a removed sprite.
        if(focusSprite==s)setFocusSprite(null,false);
        sprites.setElementAt(null,id);
        if(cachedIndex==id) cachedIndex=-1;
        freeIds.add(id);
        Scheduler2.getInstance().cancelEvents(id);
        short[] spriteGroups=s.groups;
        if(spriteGroups!=null){
            boolean g1=false,g8=false,g128=false;
            for(int i=spriteGroups.length-1;i>=0;i--){
                final short g=spriteGroups[i];
                if((groupFlags[g]&FLAG_TRACK_MEMBERS)!=0){
                    if(SpriteManager.groups[spriteGroups[i]]==null)
                        throw new RuntimeException("Group "+spriteGroups[i]+" doesn't exist although it should!");
                    if(groupCounts[g]>0){
                        SpriteManager.groups[g]=SpriteManager.groups[g].copy();
                        groupCounts[g]=0;
                    }
                    SpriteManager.groups[spriteGroups[i]].remove(id);
                }
                if((groupFlags[g]&FLAG_1)!=0) SpriteLoader.noop(g,id,s);
                if((groupFlags[g]&FLAG_32)!=0){}
            }
        }
        if(s.actor!=null)s.actor.dispose();
    }

    /**
     * An out-of-range id returns null without touching the cache.
     */
    public Tile getSprite(int i){
        if(i==cachedIndex){
            return cachedSprite;
        }
        else {
            if(sprites.size()<=i) return null;
            cachedIndex=i;
            cachedSprite=(Tile)sprites.elementAt(i);
            return cachedSprite;
        }
    }
    /**
     * Advances every occupied slot, including the backdrop in slot 0.
     */
    public void animateAll(long elapsedTime){
        int s=sprites.size();
        for(int i=0;i<s;i++){
            Animatable m=(Animatable)sprites.elementAt(i);
            if(m!=null) m.advance(elapsedTime);
        }
    }

    /**
     * The count is read once and entries of -1 are skipped; a sprite whose advance returns false
     * leaves zOrder until setSpriteAnimation or addSprite adds it again.
     */
    public void updateSprites(long elapsedTime){
        final int listSize=zOrder.size;
        for(int i=0;i<listSize;i++){
            if(zOrder.data[i]==-1) continue;
            short spriteId=0;
            spriteId=0;
            Tile sprite=null;
            sprite=getSprite(zOrder.data[i]);
            if(sprite==null) continue;
            if(!sprite.actor.sprite.advance(elapsedTime)){
                zOrder.remove(zOrder.data[i]);
            }
        }
    }
    /**
     * Moves the view only when the focus leaves the window that runs from viewX+marginX to that
     * plus windowWidth. With viewX 100, marginX 20 and windowWidth 200 the window is 120 to 320,
     * so a left edge at 110 gives 90 and a right edge at 350 gives 130. When clamped and the world
     * is at least a screen wide, the result stays between 0 and worldWidth minus the screen width.
     */
    public static int computeViewX(){
        if(focusSprite==null){
            return viewX;
        }
        RouletteGame game=RouletteGame.instance;
        final Actor spr=focusSprite.actor;
        final int left=spr.getX();
        final int right=spr.getX()+spr.getWorldWidth();
        final int windowLeft=viewX+marginX;
        final int windowRight=viewX+marginX+windowWidth;
        int nx=viewX;
        if(left<windowLeft) nx=left-marginX;
        else if(right>windowRight) nx=right-marginX-windowWidth;
        if(!cameraUnclamped&&game.worldWidth>=GameLoop.SCREEN_WIDTH_UNITS){
            if(nx+GameLoop.SCREEN_WIDTH_UNITS > game.worldWidth)
                nx=game.worldWidth-GameLoop.SCREEN_WIDTH_UNITS;
            if(nx<0) nx=0;
        }
        return nx;
    }
    /**
     * Same dead-zone and clamping rule as computeViewX, applied on the vertical axis with marginY
     * and windowHeight.
     */
    public static int computeViewY(){
        if(focusSprite==null){
            return viewY;
        }
        RouletteGame game=RouletteGame.instance;
        final Actor spr=focusSprite.actor;
        final int top=spr.getY();
        final int bottom=spr.getY()+spr.getWorldHeight();
        final int windowTop=viewY+marginY;
        final int windowBottom=viewY+marginY+windowHeight;
        int ny=viewY;
        if(top<windowTop)
            ny=top-marginY;
        else
            if(bottom>windowBottom)
                ny=bottom-marginY-windowHeight;
        if(!cameraUnclamped&&(game.worldHeight>=GameLoop.SCREEN_HEIGHT_UNITS)){
            if(ny+GameLoop.SCREEN_HEIGHT_UNITS > game.worldHeight)
                ny=game.worldHeight-GameLoop.SCREEN_HEIGHT_UNITS;
            if(ny<0)
                ny=0;
        }
        return ny;
    }
    /**
     * Skips the work while the focus sprite has not moved; without a focus only the offsets are
     * reset and the view stays where it is.
     */
    public void updateView(){
        if(focusSprite!=null){
            if(lastFocusX==focusSprite.actor.getX()&&lastFocusY==focusSprite.actor.getY())
                return;
            lastFocusX=focusSprite.actor.getX();
            lastFocusY=focusSprite.actor.getY();
            final int x=computeViewX();
            final int y=computeViewY();
            if(viewX!=x||viewY!=y)setView(x,y);
            focusSprite.actor.onOffsetChanged(0,0);
        }
        else {
            setOffsetX(0);
            setOffsetY(0);
        }
    }
    /**
     * Clears newSpriteIds first so it holds only ids added during the coming frame, then animates,
     * then compacts and trims the id lists.
     */
    public void advance(long elapsedTime){
        newSpriteIds.clear();
        animateAll(elapsedTime);
        updateSprites(elapsedTime);
        freeIds.compact();
        freeIds.trimToSize();
        zOrder.compact();
        zOrder.trimToSize();
        for(int i = 0,l=groups.length;i<l;i++){
            if(groups[i]!=null){
                groups[i].compact();
                groups[i].trimToSize();
            }
        }
    }
    private void setTimer(Timer t){
        timer=t;
    }
    public Timer getTimer(){
        return timer;
    }
    public int indexOfSprite(final Tile spr){
        return sprites.indexOf(spr);
    }
    public void setBackdrop(TileMapBase b){
        if(backdrop!=null) backdrop.releaseLayer();
        backdrop=b;
        sprites.setElementAt(backdrop,0);
    }
    public TileMapBase getBackdrop(){
        return backdrop;
    }
    public void setOffsetX(int x){
        offsetX=x;
    }
    public void setOffsetY(int y){
        offsetY=y;
    }
    public int getOffsetX(){
        return offsetX;
    }
    public int getOffsetY(){
        return offsetY;
    }
    /**
     * With no focus sprite only the backdrop is refreshed; otherwise every other Tile actor gets a
     * zero moveBy call after the view change.
     */
    private void refreshSprites(){
        final int count=sprites.size();
        if(backdrop!=null) backdrop.onOffsetChanged(0,0);
        for(int i=0;i<count;i++){
            final Animatable spr=(Animatable)sprites.elementAt(i);
            if(spr==null||spr==focusSprite||focusSprite==null||!(spr instanceof Tile))
                continue;
            Actor actor=((Tile)spr).actor;
            if(actor!=null) actor.moveBy(0,0,false,false);
        }
    }
    /**
     * applyViewX always returns false, so both axes are applied and the sprites are refreshed once
     * at the end.
     */
    public void setView(int x,int y){
        boolean refreshx=false;
        refreshx=applyViewX(x,false);
        if(!refreshx) applyViewY(y,false);
        refreshSprites();
    }
    public void setViewX(int x){
        applyViewX(x,true);
    }
    /**
     * Each real change bumps revision.
     */
    private boolean applyViewX(int x,boolean refresh){
        if(viewX!=x){
            viewX=x;
            revision++;
            if(refresh) refreshSprites();
        }
        return false;
    }
    public void setViewY(int y){
        applyViewY(y,true);
    }
    private boolean applyViewY(int y,boolean refresh){
        if(viewY!=y){
            viewY=y;
            revision++;
            if(refresh) refreshSprites();
        }
        return false;
    }
    
    /**
     * Resetting the last focus position forces the next updateView to recompute the view.
     */
    public void setFocusSprite(Tile sprite,boolean unclamped){
        focusSprite=sprite;
        cameraUnclamped=unclamped;
        lastFocusX=lastFocusY= Integer.MAX_VALUE;
    }
    public void setCameraUnclamped(boolean b){
        cameraUnclamped=b;
    }
    public boolean isCameraUnclamped(){
        return cameraUnclamped;
    }
    /**
     * Shared placeholder value stored for the entries of newSpriteIds.
     */
    private static Object lock=new Object();

    public final SpriteShapes getSpriteShapes(int id){
        return getSprite(id).shapes;
    }
}
