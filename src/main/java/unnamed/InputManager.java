package unnamed;

public final class InputManager implements Animatable {

  public InputManager(RouletteGame game, SpriteManager spriteManager) {
    keyTimers = new long[32];
    suspended = true;

    for (int i = 0; i < 32; i++) {
      keyTimers[i] = -1L;
    }

    this.sprites = spriteManager;
    this.game = game;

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
    Units.lastLocked = Units.locked;
    readKeys();
    updateTimers(filterLocked(currentKeys));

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

    if (!Units.running) {
      suspended = true;
      return;
    }
    suspended = false;

    if (hasBits(filterLocked(pressedKeys()), 256)) {
      IntList triggers = SpriteManager.lists[9];
      SpriteManager.listCounts[9]++;

      for (int eventCounter = 0; eventCounter < triggers.size; eventCounter++) {
        if (triggers.items[eventCounter] != -1) {
          if (SpriteManager.cache.isLoaded(triggers.items[eventCounter])) {
          } else {
            GameData.current = triggers.items[eventCounter];
            if ((GameData.angles[0] == 2880) && (GameData.angles[3] == 2880)) {
              IntList targets = SpriteManager.lists[4];
              SpriteManager.listCounts[4]++;

              for (int eventIndex = 0; eventIndex < targets.size; eventIndex++) {
                if (targets.items[eventIndex] != -1) {
                  GameData.target = targets.items[eventIndex];
                  int targetBackup = GameData.current;
                  GameData.current = GameData.target;
                  int targetCopy = GameData.target;
                  IntList members = SpriteManager.lists[11];
                  SpriteManager.listCounts[11]++;

                  for (int listCounter = 0; listCounter < members.size; listCounter++) {
                    if (members.items[listCounter] != -1) {
                      GameData.target = members.items[listCounter];
                      LookupTimer.updateNightCycle(GameData.target);
                    }
                  }

                  GameData.target = targetCopy;
                  SpriteManager.listCounts[11]--;
                  if (SpriteManager.listCounts[11] < 0) {
                    SpriteManager.listCounts[11] = 0;
                  }
                  GameData.current = targetBackup;
                }
              }
              SpriteManager.listCounts[4]--;
              if (SpriteManager.listCounts[4] < 0) {
                SpriteManager.listCounts[4] = 0;
              }
            }

            if ((GameData.angles[0] == 8640) && (GameData.angles[3] == 2880)) {
              IntList targets = SpriteManager.lists[6];
              SpriteManager.listCounts[6]++;

              for (int indexCopy = 0; indexCopy < targets.size; indexCopy++) {
                if (targets.items[indexCopy] != -1) {
                  GameData.target = targets.items[indexCopy];
                  int currentBackup = GameData.current;
                  GameData.current = GameData.target;
                  int targetSnapshot = GameData.target;
                  IntList members = SpriteManager.lists[27];
                  SpriteManager.listCounts[27]++;

                  for (int listIndex = 0; listIndex < members.size; listIndex++) {
                    if (members.items[listIndex] != -1) {
                      GameData.target = members.items[listIndex];
                      SpriteOps.markSpriteDirty(sprites, GameData.target, true);
                    }
                  }

                  GameData.target = targetSnapshot;
                  SpriteManager.listCounts[27]--;
                  if (SpriteManager.listCounts[27] < 0) {
                    SpriteManager.listCounts[27] = 0;
                  }
                  GameData.angles[3] = 0;

                  int spriteIndex = sprites.addSprite(Tile.create(GameData.tileData[51], 15, 1, 195, 222,
                      Scheduler.getMaxCount(sprites), Scheduler.getCount(sprites), Integer.MAX_VALUE, null, false));

                  int currentIndexSnapshot = GameData.current;
                  int previousSnapshot = GameData.previous;
                  int targetIndexSnapshot = GameData.target;

                  GameData.previous = GameData.current;
                  GameData.current = spriteIndex;
                  GameData.target = spriteIndex;
                  GameData.sprite = sprites.getSprite(GameData.current);
                  SpriteOps.addClipRect(20, GameData.current, GameData.sprite.clipWidth, 1500);
                  GameData.sprite = sprites.getSprite(GameData.current);
                  SpriteOps.setSpritePosition(GameData.sprite, 423360, 737280);
                  GameData.current = currentIndexSnapshot;
                  GameData.previous = previousSnapshot;
                  GameData.target = targetIndexSnapshot;

                  SpriteOps.playSoundIfLoaded(0, 0);
                  GameData.sprite = sprites.getSprite(GameData.current);
                  SpriteOps.addClipRect(7, GameData.current, GameData.sprite.clipWidth, 3500);
                  GameData.current = currentBackup;
                }
              }

              SpriteManager.listCounts[6]--;
              if (SpriteManager.listCounts[6] < 0) {
                SpriteManager.listCounts[6] = 0;
              }
            } // end if

            if ((GameData.angles[0] == 11520) && (GameData.angles[3] == 2880)) {
              IntList targets = SpriteManager.lists[7];
              SpriteManager.listCounts[7]++;

              for (int elementCount = 0; elementCount < targets.size; elementCount++) {
                if (targets.items[elementCount] != -1) {
                  GameData.target = targets.items[elementCount];
                  int currentVar = GameData.current;
                  GameData.current = GameData.target;
                  int targetVar = GameData.target;
                  IntList members = SpriteManager.lists[22];
                  SpriteManager.listCounts[22]++;

                  for (int loopIndex = 0; loopIndex < members.size; loopIndex++) {
                    if (members.items[loopIndex] != -1) {
                      GameData.target = members.items[loopIndex];
                      SpriteOps.markSpriteDirty(sprites, GameData.target, true);
                    }
                  }

                  GameData.target = targetVar;
                  SpriteManager.listCounts[22]--;
                  if (SpriteManager.listCounts[22] < 0) {
                    SpriteManager.listCounts[22] = 0;
                  }
                  GameData.angles[3] = 0;
                  GameData.angles[2] = GameData.angles[2] + 2880;
                  GameData.sprite = sprites.getSprite(GameData.current);
                  SpriteOps.addClipRect(9, GameData.current, GameData.sprite.clipWidth, 100);
                  GameData.current = currentVar;
                }
              }
              SpriteManager.listCounts[7]--;
              if (SpriteManager.listCounts[7] < 0) {
                SpriteManager.listCounts[7] = 0;
              }
            } // end if

            if ((GameData.angles[0] == 14400) && (GameData.angles[3] == 2880)) {
              IntList targets = SpriteManager.lists[13];
              SpriteManager.listCounts[13]++;

              for (int iterationIndex = 0; iterationIndex < targets.size; iterationIndex++) {
                if (targets.items[iterationIndex] != -1) {
                  GameData.target = targets.items[iterationIndex];
                  int currentVal = GameData.current;
                  GameData.current = GameData.target;
                  RouletteGame.game.requestScreen(1);
                  GameData.current = currentVal;
                }
              }
              SpriteManager.listCounts[13]--;
              if (SpriteManager.listCounts[13] < 0) {
                SpriteManager.listCounts[13] = 0;
              }
            } // end if
          } // end if
        } // end if
      } // end for
      SpriteManager.listCounts[9]--;
      if (SpriteManager.listCounts[9] < 0) {
        SpriteManager.listCounts[9] = 0;
      }
    } // end if

    if (hasBits(filterLocked(pressedKeys()), 256)) {

      IntList triggers = SpriteManager.lists[34];
      SpriteManager.listCounts[34]++;
      for (int elementIndex = 0; elementIndex < triggers.size; elementIndex++) {
        if (triggers.items[elementIndex] != -1) {
          if (SpriteManager.cache.isLoaded(triggers.items[elementIndex])) {
          } else {
            GameData.current = triggers.items[elementIndex];
            int screenValue = RouletteGame.game.currentScreen + 1;
            RouletteGame.game.requestScreen(screenValue);
          }
        }
      }

      SpriteManager.listCounts[34]--;
      if (SpriteManager.listCounts[34] < 0) {
        SpriteManager.listCounts[34] = 0;
      }
    }
  }

  private boolean hasBits(int flags, int mask) {
    return ((flags & mask) == mask);
  }

  private int filterHeld(int keys) {
    return keys & ~this.timedOutKeys;
  }

  private int filterLocked(int keys) {
    return keys & ~Units.lastLocked;
  }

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

  private void readKeys() {
    previousKeys = currentKeys;
    currentKeys = game.getKeyState();
  }

  private void resetKeys() {
    currentKeys = previousKeys = 0;
    timedOutKeys = -1;
  }

  private void saveKeys() {
    savedKeys = currentKeys | previousKeys;
  }

  private void restoreKeys() {
    previousKeys = savedKeys;
  }

  private void updateTimers(int flags) {
    for (int i = 0; i < 32; i++) {
      if (((flags >> i) % 2) == 1) {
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
    RouletteGame.game.resetKeys();
    resetKeys();
  }

  private boolean keysSaved = false;
  private int currentKeys;
  private int previousKeys;
  private RouletteGame game;
  private SpriteManager sprites;
  private static final int HOLD_LIMIT = 100;
  private boolean resetPending = false;
  private long[] keyTimers;
  private long time = 0L;
  private boolean suspended;
  private int timedOutKeys;
  public static InputManager instance;
  private int savedKeys;

} // end class InputManager
