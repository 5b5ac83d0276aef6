/*
 * Polls the game's key state once per advance and turns new key presses into game actions over
 * sprite groups. Each advance snapshots the lock mask, reads the keys and updates the per-key hold
 * timers. It returns early while the game's current screen is focusable or Units.enabled is false.
 * Otherwise a fresh FIRE press walks group 9, whose entries run actions chosen by
 * GameData.registers, and then group 34, whose entries each request the next screen. Sprite ids
 * reach SpriteOps through the shared GameData fields, which are saved and restored around each
 * nested step.
 */
package unnamed;

public final class InputManager implements Animatable {

  public InputManager(RouletteGame game, SpriteManager spriteManager) {
    // Each key bit has its own timer; -1 means that key isn't held.
    keyTimers = new long[32];
    suspended = true;

    for (int i = 0; i < 32; i++) {
      keyTimers[i] = -1L;
    }

    this.sprites = spriteManager;
    this.game = game;

    // The first instance becomes the shared one, and any later construction throws.
    if (instance == null) {
      instance = this;
      return;
    }

    throw new RuntimeException("Only one instance is allowed");
  }

  public static InputManager getInstance() {
    return instance;
  }

  public void advance(long deltaTime) {
    time += deltaTime;
    // Copied once per frame, so every filterLocked call in this pass sees the same lock mask.
    Units.lastLocked = Units.locked;
    readKeys();
    updateTimers(filterLocked(currentKeys));

    // While a focusable screen is shown, input is suspended and the keys seen at that moment are
    // saved once. On return they become previousKeys, so keys still held don't count as new
    // presses. The restore runs after readKeys, so it already affects this frame's pressedKeys.
    if ((game.getScreen() != null) && game.getScreen().isFocusable()) {
      suspended = true;
      if (!keysSaved) {
        keysSaved = true;
        saveKeys();
      }
      return;
    } else {
      if (keysSaved) {
        keysSaved = false;
        restoreKeys();
      }
    }

    if (!Units.enabled) {
      suspended = true;
      return;
    }
    suspended = false;

    // Only the change from released to pressed counts, so holding FIRE acts once. Both FIRE blocks
    // test the same press, so one press can run the group 9 and the group 34 actions in the same
    // frame.
    if (hasBits(filterLocked(pressedKeys()), GameLoop.KEY_FIRE)) {
      IntList triggers = SpriteManager.groups[9];
      // The group's count is raised while the group is walked and lowered afterwards, never below
      // zero; every group walk below follows this pattern.
      SpriteManager.groupCounts[9]++;

      for (int eventCounter = 0; eventCounter < triggers.size; eventCounter++) {
        // Entries of -1 and ids found in SpriteManager.newSpriteIds are skipped.
        if (triggers.data[eventCounter] != -1) {
          if (SpriteManager.newSpriteIds.containsKey(triggers.data[eventCounter])) {
          } else {
            // The trigger becomes the current sprite, and the register checks below run in order
            // for it.
            GameData.currentSprite = triggers.data[eventCounter];
            if ((GameData.registers[0] == 2880) && (GameData.registers[3] == 2880)) {
              IntList targets = SpriteManager.groups[4];
              SpriteManager.groupCounts[4]++;

              for (int eventIndex = 0; eventIndex < targets.size; eventIndex++) {
                if (targets.data[eventIndex] != -1) {
                  GameData.spriteId = targets.data[eventIndex];
                  // currentSprite is switched to the target for the nested work and restored
                  // afterwards, so the trigger loop carries on with its own sprite.
                  int targetBackup = GameData.currentSprite;
                  GameData.currentSprite = GameData.spriteId;
                  int targetCopy = GameData.spriteId;
                  IntList members = SpriteManager.groups[11];
                  SpriteManager.groupCounts[11]++;

                  for (int listCounter = 0; listCounter < members.size; listCounter++) {
                    if (members.data[listCounter] != -1) {
                      GameData.spriteId = members.data[listCounter];
                      TimeScheduler.updateNightCycle(GameData.spriteId);
                    }
                  }

                  GameData.spriteId = targetCopy;
                  SpriteManager.groupCounts[11]--;
                  if (SpriteManager.groupCounts[11] < 0) {
                    SpriteManager.groupCounts[11] = 0;
                  }
                  GameData.currentSprite = targetBackup;
                }
              }
              SpriteManager.groupCounts[4]--;
              if (SpriteManager.groupCounts[4] < 0) {
                SpriteManager.groupCounts[4] = 0;
              }
            }

            if ((GameData.registers[0] == 8640) && (GameData.registers[3] == 2880)) {
              IntList targets = SpriteManager.groups[6];
              SpriteManager.groupCounts[6]++;

              for (int indexCopy = 0; indexCopy < targets.size; indexCopy++) {
                if (targets.data[indexCopy] != -1) {
                  GameData.spriteId = targets.data[indexCopy];
                  int currentBackup = GameData.currentSprite;
                  GameData.currentSprite = GameData.spriteId;
                  int targetSnapshot = GameData.spriteId;
                  IntList members = SpriteManager.groups[27];
                  SpriteManager.groupCounts[27]++;

                  for (int listIndex = 0; listIndex < members.size; listIndex++) {
                    if (members.data[listIndex] != -1) {
                      GameData.spriteId = members.data[listIndex];
                      SpriteOps.markSpriteDirty(sprites, GameData.spriteId, true);
                    }
                  }

                  GameData.spriteId = targetSnapshot;
                  SpriteManager.groupCounts[27]--;
                  if (SpriteManager.groupCounts[27] < 0) {
                    SpriteManager.groupCounts[27] = 0;
                  }
                  // Zeroing registers[3] makes the register checks fail for later triggers in this
                  // pass, unless a call below sets it again; the remaining targets of this loop
                  // still run.
                  GameData.registers[3] = 0;

                  // A new tile sprite is added at the current view position and then given its own
                  // timer and position.
                  int spriteIndex = sprites.addSprite(Tile.create(GameData.shortTables[51], 15, 1, 195, 222,
                      Scheduler.getViewX(sprites), Scheduler.getViewY(sprites), Integer.MAX_VALUE, null, false));

                  // The globals point at the new sprite for the timer and position calls and are
                  // then restored, so the sound and the timer that follow act on the target again.
                  int currentIndexSnapshot = GameData.currentSprite;
                  int previousSnapshot = GameData.lastSprite;
                  int targetIndexSnapshot = GameData.spriteId;

                  GameData.lastSprite = GameData.currentSprite;
                  GameData.currentSprite = spriteIndex;
                  GameData.spriteId = spriteIndex;
                  GameData.currentEntity = sprites.getSprite(GameData.currentSprite);
                  SpriteOps.scheduleTimer(20, GameData.currentSprite, GameData.currentEntity.id, 1500);
                  GameData.currentEntity = sprites.getSprite(GameData.currentSprite);
                  SpriteOps.setSpritePosition(GameData.currentEntity, 423360, 737280);
                  GameData.currentSprite = currentIndexSnapshot;
                  GameData.lastSprite = previousSnapshot;
                  GameData.spriteId = targetIndexSnapshot;

                  SpriteOps.playSoundIfEnabled(0, 0);
                  GameData.currentEntity = sprites.getSprite(GameData.currentSprite);
                  SpriteOps.scheduleTimer(7, GameData.currentSprite, GameData.currentEntity.id, 3500);
                  GameData.currentSprite = currentBackup;
                }
              }

              SpriteManager.groupCounts[6]--;
              if (SpriteManager.groupCounts[6] < 0) {
                SpriteManager.groupCounts[6] = 0;
              }
            } // end if

            if ((GameData.registers[0] == 11520) && (GameData.registers[3] == 2880)) {
              IntList targets = SpriteManager.groups[7];
              SpriteManager.groupCounts[7]++;

              for (int elementCount = 0; elementCount < targets.size; elementCount++) {
                if (targets.data[elementCount] != -1) {
                  GameData.spriteId = targets.data[elementCount];
                  int currentVar = GameData.currentSprite;
                  GameData.currentSprite = GameData.spriteId;
                  int targetVar = GameData.spriteId;
                  IntList members = SpriteManager.groups[22];
                  SpriteManager.groupCounts[22]++;

                  for (int loopIndex = 0; loopIndex < members.size; loopIndex++) {
                    if (members.data[loopIndex] != -1) {
                      GameData.spriteId = members.data[loopIndex];
                      SpriteOps.markSpriteDirty(sprites, GameData.spriteId, true);
                    }
                  }

                  GameData.spriteId = targetVar;
                  SpriteManager.groupCounts[22]--;
                  if (SpriteManager.groupCounts[22] < 0) {
                    SpriteManager.groupCounts[22] = 0;
                  }
                  GameData.registers[3] = 0;
                  GameData.registers[2] = GameData.registers[2] + 2880;
                  GameData.currentEntity = sprites.getSprite(GameData.currentSprite);
                  SpriteOps.scheduleTimer(9, GameData.currentSprite, GameData.currentEntity.id, 100);
                  GameData.currentSprite = currentVar;
                }
              }
              SpriteManager.groupCounts[7]--;
              if (SpriteManager.groupCounts[7] < 0) {
                SpriteManager.groupCounts[7] = 0;
              }
            } // end if

            if ((GameData.registers[0] == 14400) && (GameData.registers[3] == 2880)) {
              IntList targets = SpriteManager.groups[13];
              SpriteManager.groupCounts[13]++;

              for (int iterationIndex = 0; iterationIndex < targets.size; iterationIndex++) {
                if (targets.data[iterationIndex] != -1) {
                  GameData.spriteId = targets.data[iterationIndex];
                  int currentVal = GameData.currentSprite;
                  GameData.currentSprite = GameData.spriteId;
                  // Requests screen 1 once for each live target in group 13.
                  RouletteGame.instance.requestScreen(1);
                  GameData.currentSprite = currentVal;
                }
              }
              SpriteManager.groupCounts[13]--;
              if (SpriteManager.groupCounts[13] < 0) {
                SpriteManager.groupCounts[13] = 0;
              }
            } // end if
          } // end if
        } // end if
      } // end for
      SpriteManager.groupCounts[9]--;
      if (SpriteManager.groupCounts[9] < 0) {
        SpriteManager.groupCounts[9] = 0;
      }
    } // end if

    if (hasBits(filterLocked(pressedKeys()), GameLoop.KEY_FIRE)) {

      IntList triggers = SpriteManager.groups[34];
      SpriteManager.groupCounts[34]++;
      for (int elementIndex = 0; elementIndex < triggers.size; elementIndex++) {
        if (triggers.data[elementIndex] != -1) {
          if (SpriteManager.newSpriteIds.containsKey(triggers.data[elementIndex])) {
          } else {
            GameData.currentSprite = triggers.data[elementIndex];
            // The screen number is read from state anew for each live entry.
            RouletteGame.instance.requestScreen(RouletteGame.instance.state + 1);
          }
        }
      }

      SpriteManager.groupCounts[34]--;
      if (SpriteManager.groupCounts[34] < 0) {
        SpriteManager.groupCounts[34] = 0;
      }
    }
  }

  /**
   * True only when every bit of mask is set in flags.
   */
  private boolean hasBits(int flags, int mask) {
    return ((flags & mask) == mask);
  }

  private int filterHeld(int keys) {
    return keys & ~this.timedOutKeys;
  }

  /**
   * Drops any key that is in the lock mask snapshotted at the start of advance.
   */
  private int filterLocked(int keys) {
    return keys & ~Units.lastLocked;
  }

  /**
   * Keys that are down now but weren't down on the previous read.
   */
  private int pressedKeys() {
    return (currentKeys & ~previousKeys);
  }

  private int releasedKeys() {
    return (previousKeys & ~currentKeys);
  }

  private long keyTimer(int keys) {
    for (int i = 0; i < 32; i++) {
      if ((keys >> i) == 1) {
        return (keyTimers[i]);
      }
    }

    throw new RuntimeException("key is in the wrong format (key is " + keys + ")");
  }

  /**
   * Must run before pressedKeys is used, since it moves the current state into previousKeys.
   */
  private void readKeys() {
    previousKeys = currentKeys;
    currentKeys = game.getKeyState();
  }

  private void resetKeys() {
    currentKeys = previousKeys = 0;
    // Sets every bit in timedOutKeys.
    timedOutKeys = -1;
  }

  private void saveKeys() {
    // Keys down on either of the last two reads are saved, so a key pressed just as suspension
    // starts is also treated as held.
    savedKeys = currentKeys | previousKeys;
  }

  private void restoreKeys() {
    previousKeys = savedKeys;
  }

  /**
   * For each key bit, a newly held key starts its timer at the current time. Once HOLD_LIMIT has
   * passed, the bit is cleared in timedOutKeys and the timer moves forward by HOLD_LIMIT; before
   * that, the bit is set. A released key clears its timer. For a key held from time 0 with frames
   * at 50, 120 and 160, the bit is set, then cleared (the timer becomes 100), then set again.
   */
  private void updateTimers(int flags) {
    for (int i = 0; i < 32; i++) {
      // The unsigned shift keeps bit 31 testable; with a signed shift its remainder would be -1
      // and never match.
      if (((flags >>> i) % 2) == 1) {
        if (keyTimers[i] != -1L) {
          if ((time - keyTimers[i]) >= HOLD_LIMIT) {
            timedOutKeys &= ~(1 << i);
            keyTimers[i] += HOLD_LIMIT;
          } else {
            timedOutKeys |= (1 << i);
          }
        } else {
          keyTimers[i] = time;
        }
      } else {
        keyTimers[i] = -1L;
      }
    }
  }

  public final void shutdown() {
    // Clears the game's key state as well as this object's, so the next read starts with no keys
    // down.
    RouletteGame.instance.resetKeys();
    resetKeys();
  }

  private boolean keysSaved = false;
  private int currentKeys;
  private int previousKeys;
  private RouletteGame game;
  private SpriteManager sprites;
  private static final int HOLD_LIMIT = 100;
  private boolean resetPending = false;
  /**
   * Start time of each held key bit, measured on the same clock as time.
   */
  private long[] keyTimers;
  /**
   * Sum of every deltaTime passed to advance.
   */
  private long time = 0L;
  private boolean suspended;
  /**
   * Bits of held keys whose hold period hasn't run out this frame; written by updateTimers and
   * resetKeys.
   */
  private int timedOutKeys;
  public static InputManager instance;
  private int savedKeys;

} // end class InputManager
