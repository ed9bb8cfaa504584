package com.albetor.swooper.logic;

import android.content.Context;
import android.util.Log;

import com.albetor.swooper.entities.BombOrb;
import com.albetor.swooper.entities.Coordinate;
import com.albetor.swooper.entities.Enemy;
import com.albetor.swooper.entities.EnemyLayer;
import com.albetor.swooper.entities.Game;
import com.albetor.swooper.entities.LifeOrb;
import com.albetor.swooper.util.ColorService;
import com.albetor.swooper.util.ColorsEnum;
import com.albetor.swooper.util.DeviceStateSingleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The enemy service. Used to create enemies
 */
public class EnemyService {
	static final int lifeCreationChance = 5;
	ColorService colorService;

	/**
	 * Instantiates a new enemy service.
	 * 
	 * @param ctx
	 */
	public EnemyService(Context ctx) {
		colorService = new ColorService(ctx);
	}

	/**
	 * Creates a new enemy and adds it to the enemies list of the specified
	 * game.
	 * 
	 * @param game
	 *            the game for which you want to create a new enemy
	 */
	public void createNewEnemy(Game game) {
		// Spawns only while fewer than 7 enemies exist. The spawn chance grows by one per three
		// enemies absorbed, e.g. 30 absorbed gives 40.
		if (game.getEnemies().size() < 7
				&& chancechecker(30 + (game.getEnemiesAbsorbed() / 3))) {
			// calculate enemy speed
			int enemySpeed = generateEnemySpeed(game.getEnemiesAbsorbed());
			// check if it's time for a new bomb or a new life
			int extraLiveChance = 0;

			// Every fifth count, including 0, raises the life and bomb chances by 30 minus level.
			// Past level 30 the negative value becomes (level - 30) % 10, e.g. level 47 gives 7.
			if (game.getTotalEnemiesCreated() % 5 == 0) {
				Log.d(TAG, "5th enemy!");
				extraLiveChance = 30 - game.getLevel();
				if (extraLiveChance < 0) {
					extraLiveChance = -extraLiveChance % 10;
				}
			}

			// calculate if next should be a life, bomb or normal enemy
			if (!game.maxLivesReached()
					&& chancechecker(lifeCreationChance + extraLiveChance)) {
				// create a lifeorb
				List<EnemyLayer> layers = new ArrayList<EnemyLayer>();
				layers.add(new EnemyLayer(colorService
						.randomColorExcept(ColorsEnum.COLOR_RED), 25));
				game.addEnemy(new LifeOrb(layers, enemySpeed));
			} else if (chancechecker(20 + extraLiveChance)) {
				// create a bomb
				ColorsEnum bombColor = colorService.randomColor();
				List<EnemyLayer> layers = new ArrayList<EnemyLayer>();
				layers.add(new EnemyLayer(bombColor, 25));
				game.addEnemy(new BombOrb(layers, enemySpeed, bombColor));

			} else {

				// create an enemy
				List<EnemyLayer> layers = generateLayersForLevel(game
						.getLevel());
				float xCoord = calculateEnemyXCoordinate(game, layers);
				// 0 means no free spot was found, so nothing is spawned this tick. A random x of
				// exactly 0 is also treated this way.
				if (xCoord != 0) {
					game.addEnemy(new Enemy(false, layers, enemySpeed,
							xCoord));
					// Only normal enemies raise the total. Life orbs and bombs leave it unchanged,
					// so the fifth-enemy bonus holds until a normal enemy is placed.
					game.increaseTotalEnemiesCreated();
				}
			}
		}
	}

	/**
	 * Creates the enemy.
	 * 
	 * @param game
	 *            the game
	 * @return the enemy
	 */

	private Enemy createEnemy(Game game) {
		Enemy toReturn = null;
		int lvl = DeviceStateSingleton.getInstance().getGame().getLevel();
		int totalEnemies = DeviceStateSingleton.getInstance().getGame()
				.getTotalEnemiesCreated();
		int liveCreationChance = 20;
		int bombCreationChance = 20;
		generateLayersForLevel(lvl);

		if (totalEnemies % 5 == 0) {
			// every fifth enemy gets a higher chance for something special
			liveCreationChance += 10;
			bombCreationChance += 20;
		}

		if (game.maxLivesReached() || !chancechecker(liveCreationChance)) {
			chancechecker(bombCreationChance);
		}
		return toReturn;
	}

	/**
	 * Generate layers for the given level.
	 * 
	 * @param level
	 *            the level
	 * @return the layers
	 */
	private List<EnemyLayer> generateLayersForLevel(int level) {
		// Level must be at least 1, because Random.nextInt throws on a bound of 0. The inner layer
		// is 12, 18 or 24 thick and worth level points. A second layer comes with level*2+20
		// percent chance; a third with 10 percent, only above level 3. Each added layer differs in
		// color from the one below.
		List<EnemyLayer> layers = new ArrayList<EnemyLayer>();
		layers.add(new EnemyLayer(colorService.randomColor(),
				(new Random().nextInt(3) + 2) * 6, level));
		int newWorth =  level/2 +new Random().nextInt(level);
		Log.d(TAG, "worth:"+newWorth);
		if (chancechecker(level * 2 + 20)) {
			// 2nd layer
			layers.add(new EnemyLayer(colorService.randomColorExcept(layers
					.get(layers.size() - 1).getColor()), (new Random()
					.nextInt(4) + 3) * 4, newWorth));
		}
		if (chancechecker(10) && level > 3) {
			// 3rd layer
			layers.add(new EnemyLayer(colorService.randomColorExcept(layers
					.get(layers.size() - 1).getColor()), (new Random()
					.nextInt(3) + 3) * 4, newWorth));
		}
		return layers;
	}

	/**
	 * Tries up to 10 random x values in [0, 440). A candidate conflicts when it is closer to an
	 * existing enemy than both thicknesses plus 10. Returns 0 if all tries conflict. The first
	 * enemy skips the check.
	 */
	private float calculateEnemyXCoordinate(Game game, List<EnemyLayer> layers) {
		float xCoordinate = 0;
		// calculate enemy's x coordinate


		// check if you can find coordinate (max 10 tries)

		if(game.getEnemies().size() != 0 ) {
			for (int i = 0; i < 10; i++) {
				Coordinate coord = new Coordinate(
						new Random().nextInt(440), 0);
				boolean enemyConflict = false;
				for (Enemy enemy : game.getEnemies()) {
					int thickness = 0;
					for (EnemyLayer layer : layers) {
						thickness += layer.getThickness();
					}
					if (coord.distance(enemy.getCord()) < enemy
							.getThickness() + thickness + ENEMY_CONFLICT_FACTOR) {
						enemyConflict = true;
						Log.d("enemy","couldnt create enemy");
						break;
					}
				}
				if (!enemyConflict) {
					// ideal coordinate found
					return coord.getX();
				}
				Log.d("enemy","couldnt create enemy");
			}
			// couldnt find space in 10 tries
			Log.d("enemy","set enemy X to zero ");
			return xCoordinate;

		} else {
			//first enemy at beginning
			xCoordinate = new Random().nextInt(440);
			return xCoordinate;
		}	

	}

	/**
	 * Generate enemy speed.
	 * 
	 * @param enemiesAbsorbed
	 *            the enemies absorbed
	 * @return enemySpeed
	 */
	private int generateEnemySpeed(int enemiesAbsorbed) {
		int enemySpeed = 1;
		// Tiers are tried in order, and early tier chances shrink as enemiesAbsorbed grows. At 50
		// absorbed the first tier is already 0 percent.
		if (chancechecker(60 - (int) (enemiesAbsorbed * 1.2))) {
			// create slowest possible enemy (1-2)
			enemySpeed = new Random().nextInt(2) + 1;
		} else if (chancechecker(70 - enemiesAbsorbed / 2)) {
			// create normal minimum enemy (1-3)
			enemySpeed = new Random().nextInt(3) + 1;
		} else if (chancechecker(70 - (enemiesAbsorbed / 3))) {
			// create a not so slow enemy (2-3)
			enemySpeed = new Random().nextInt(2) + 2;
		} else if (chancechecker(30 + (enemiesAbsorbed / 3))) {
			// create an average enemy (1-4)
			enemySpeed = new Random().nextInt(4) + 1;
		} else if (chancechecker(30 + (enemiesAbsorbed / 4))) {
			// create a not so fast Enemy (2-5)
			enemySpeed = new Random().nextInt(4) + 2;
		} else if (enemiesAbsorbed < 110) {
			// create medium big fast enemy (for the lower enemiesAbsorbed)(2-6)
			enemySpeed = new Random().nextInt(5) + 2;
		} else {
			// create fast enemy (3-5)
			enemySpeed = new Random().nextInt(3) + 3;
		}
		return enemySpeed;
	}

	/**
	 * randomNumber is 1..100, so the chance is percentage minus 1 percent. For example, 30
	 * succeeds on 1..29, i.e. 29 percent. 1 or less never succeeds; 101 or more always does.
	 */
	private boolean chancechecker(int percentage) {
		int randomNumber = new Random().nextInt(100) + 1;
		return (percentage > randomNumber);
	}

	
	private static final int ENEMY_CONFLICT_FACTOR = 10;
	private static final String TAG = EnemyService.class.getSimpleName();

}
