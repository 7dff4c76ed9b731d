import processing.core.PApplet;
import processing.core.PVector;

public class itWorks extends PApplet {


/*
-
 Background drawing that moves forward autonomously
 
 */

Shape [] shapes;

public void setup() {
  //select the resolution
  size(1366, 768);
  smooth();
  shapes = new Shape[20];
  //generate random shapes
  for (int i=0; i< shapes.length; i++) {
    // Shapes may start overlapping; the pair loop in draw pushes them apart.
    shapes[i]= new Shape(random(50, 550), random(50, 450) );
  }
}

public void draw() {


  frameRate(120);
  background(0);


  //displaying, drifting and checking for collisions
  for (int i=0; i<shapes.length; i++) {
    shapes [i].display();
    shapes [i].drift();
    shapes [i].checkCollision();

    //  resolving collisions between pairs of shapes
    for (int j=i; j<shapes.length; j++) {
      // j starts at i, so each pair is checked once, and this test skips a shape paired with
      // itself.
      if (shapes[i] != shapes[j]) {
        PVector dv = PVector.sub(shapes[j].pos, shapes[i].pos);
        float distance = dv.mag();
        // Mass doubles as the radius, so circles overlap when their centres are closer than the
        // two radii combined.
        if (distance <= shapes[j].mass + shapes[i].mass) {


          //Normal
          dv.normalize();
          //push the overlapping shapes apart in proportion to their speeds
          float nmag = distance - (shapes[j].mass + shapes[i].mass);
          float totalsp = shapes[i].speed.mag() + shapes[j].speed.mag();
          // nmag is negative while overlapping, so shape i moves away from shape j along the
          // normal, and the faster shape moves further.
          shapes[i].pos.add(PVector.mult(dv, nmag *shapes[i].speed.mag() / totalsp));
          shapes[j].pos.add(PVector.mult(dv, -1 * nmag *shapes[j].speed.mag() / totalsp));

          //Tangent
          PVector tv =  new PVector(dv.y, -1 * dv.x, 0);

          //project the speeds onto the normal and the tangent
          float v1n = shapes[i].speed.dot(dv);
          float v1t= shapes[i].speed.dot(tv);
          float v2n = shapes[j].speed.dot(dv);
          float v2t = shapes[j].speed.dot(tv);

          //Head on collision would change 'normal' where tangents would be conserved

          //1D elastic collision along the normal
          //tangent components stay unchanged
          float fn1= (shapes[i].mass*v1n+shapes[j].mass*(2*v2n -v1n)) /(shapes[i].mass+shapes[j].mass);
          // With equal masses fn1 becomes v2n and fn2 becomes v1n, so the two shapes swap normal
          // speeds.
          float fn2 = (shapes[i].mass*(2*v1n -v2n)+shapes[j].mass*v2n) /(shapes[i].mass+shapes[j].mass);


          //normal vector * magnitude + tangent * magnitude
          shapes[i].speed= PVector.add(PVector.mult(dv, fn1), PVector.mult(tv, v1t));
          shapes[j].speed= PVector.add (PVector.mult(dv, fn2), PVector.mult(tv, v2t));

          shapes[i].setColor(  color(random(50, 255), random(50, 255), random(50, 255)));
          shapes[j].setColor( color(random(50, 255), random(50, 255), random(50, 255)));
        }
      }
    }
  }
}




//class of random shapes
class Shape {
  PVector speed;
  PVector pos;
  float mass;
  int fillColor;
  
  //whether a point lies inside the shape
  public boolean isOver(float mx, float my) {
     if(dist(mx,my,pos.x,pos.y) < mass ){
       return true;
     }
     else{
       return false;
     }


  }
  
  //constructor
  public Shape(float px, float py) {
    // The vertical speed is at most 0.1, so shapes drift mostly sideways.
    speed = new PVector(random(-5,5),random(-.1f,.1f));
    pos= new PVector( px,py);
    mass= random(10,80);
    fillColor = color(random(50,255),random(50,255),random(50,255) );
  }
  //displaying
  public void display() {
    stroke(0);
    fill(fillColor, 255);
    ellipse(pos.x,pos.y, 2*mass,2*mass);
  } 

  //frictionless drift
  public void drift() {

    pos.add(speed);
    
  } 



  public void setColor(int color){
  fillColor = color;

  }

//bounce off the window edges

public void checkCollision() {

    if( pos.x-mass <= 0 || pos.x + mass >= width){
      // Clamping the position back inside keeps the edge test from flipping the speed again on the
      // next frame.
      speed.x *= -1;
       if(pos.x - mass <= 0) {

  pos.x = mass;
       }
       if(pos.x + mass >= width ){
        pos .x = width - mass;
         }
      }
    if(pos.y - mass <= 0 || pos.y +mass >= height){
      speed.y *= -1;
       if(pos.y - mass <= 0) {
        pos.y = mass;
       }
       if(pos.y + mass >= height ){
        pos .y = height - mass;
         }


      }
    }

}


  static public void main(String[] passedArgs) {
    String[] appletArgs = new String[] { "--full-screen", "--bgcolor=#666666", "--stop-color=#cccccc","itWorks" };
    if (passedArgs != null) {
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
  }

}
